/*
 * Sends weather, city and air-quality requests to one remote service whose host depends on the
 * current environment mode. Each fetch method joins getBaseUrl() to an endpoint path and packs its
 * arguments in one of two ways: as form fields sent with postForm, or as a Gson JsonObject body
 * sent with postJson. It then gives HttpManager's singleton a TypeToken naming the result class,
 * so the response is parsed into that type and passed to the IUiCallback. No state is kept between
 * calls, and getBaseUrl() is evaluated again on every request.
 */
package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.CityWeatherListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.CityWeatherResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirQualityAbnormalResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetCityWeatherListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.LifeSuggestionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SixHourTempDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.WeatherTotalDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.WeatherTotalDataResult2;
import com.talderel.www.uHomeHaierGoodAir.bean.result.WeatherdataResListResult;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气相关的网络请求
 */
public class WeatherNetProvider extends BaseService {

    /**
     * Endpoint paths shared by the form-based methods; CITY_WEATHER_LIST_PATH is also reused by
     * the JSON variant fetchCityWeatherListJson, so changing it moves both requests.
     */
    private static final String CITY_WEATHER_LIST_PATH = "/acquisitionData/open/getCityWeatherList";
    private static final String CITY_WEATHER_PATH = "/acquisitionData/open/getCityWeather";
    private static final String SIX_HOUR_TEMP_PATH = "/acquisitionData/open/get6HoursTempData";
    private static final String FIVE_DAY_WEATHER_PATH = "/acquisitionData/open/get5DaysWeatherData";
    private static final String LIFE_SUGGESTION_PATH = "/acquisitionData/open/getLifeSuggestion";

    /**
     * Form post with three fields, in the order userId, cityId, language; here the caller chooses
     * the language, unlike the JSON variant of the same endpoint, which fixes it.
     */
    public void fetchCityWeatherList(Context context,String userId,String cityId,String language,
                                     IUiCallback<CityWeatherListResult> callback){

        String url = getBaseUrl() + CITY_WEATHER_LIST_PATH;

        List<NameValuePair> nameValueParams = new ArrayList<>();
        nameValueParams.add(new BasicNameValuePair("userId",userId));
        nameValueParams.add(new BasicNameValuePair("cityId",cityId));
        nameValueParams.add(new BasicNameValuePair("language",language));


        // The empty anonymous subclass is what lets Gson's TypeToken capture the full generic type
        // at runtime; without the braces the type argument would be erased.
        TypeToken<CityWeatherListResult> type = new TypeToken<CityWeatherListResult>() {
        };

        // The third argument is null in every request this class makes; only the URL, the
        // parameters, the parse type and the callback vary between methods.
        HttpManager.getInstance().postForm(context, url, null, nameValueParams, type, callback);
    }

    /**
     * Same form shape as the list request but without userId: only cityId and language are sent.
     */
    public void fetchCityWeather(Context context,String cityId,String language,
                                     IUiCallback<CityWeatherResult> callback){

        String url = getBaseUrl() + CITY_WEATHER_PATH;

        List<NameValuePair> nameValueParams = new ArrayList<>();
        nameValueParams.add(new BasicNameValuePair("cityId",cityId));
        nameValueParams.add(new BasicNameValuePair("language",language));

        TypeToken<CityWeatherResult> type = new TypeToken<CityWeatherResult>() {
        };

        HttpManager.getInstance().postForm(context, url, null, nameValueParams, type, callback);
    }

    public void fetchSixHourTempData(Context context,String cityId,String language,
                                     IUiCallback<SixHourTempDataResult> callback){

        String url =  getBaseUrl()+ SIX_HOUR_TEMP_PATH;

        List<NameValuePair> nameValueParams = new ArrayList<>();
        nameValueParams.add(new BasicNameValuePair("cityId",cityId));
        nameValueParams.add(new BasicNameValuePair("language",language));

        TypeToken<SixHourTempDataResult> type = new TypeToken<SixHourTempDataResult>() {
        };

        HttpManager.getInstance().postForm(context, url, null, nameValueParams, type, callback);
    }

    /**
     * The response is parsed as WeatherdataResListResult; the callback's type parameter must match
     * the TypeToken, or the parsed object will not fit the callback.
     */
    public void fetchFiveDaysWeatherData(Context context,String cityId,String language,
                                     IUiCallback<WeatherdataResListResult> callback){

        String url = getBaseUrl()+ FIVE_DAY_WEATHER_PATH;

        List<NameValuePair> nameValueParams = new ArrayList<>();
        nameValueParams.add(new BasicNameValuePair("cityId",cityId));
        nameValueParams.add(new BasicNameValuePair("language",language));

        TypeToken<WeatherdataResListResult> type = new TypeToken<WeatherdataResListResult>() {
        };

        HttpManager.getInstance().postForm(context, url, null, nameValueParams, type, callback);
    }

    public void fetchLifeSuggestion(Context context,String cityId,String language,
                                    IUiCallback<LifeSuggestionResult> callback){

        String url = getBaseUrl()+ LIFE_SUGGESTION_PATH;

        List<NameValuePair> nameValueParams = new ArrayList<>();
        nameValueParams.add(new BasicNameValuePair("cityId",cityId));
        nameValueParams.add(new BasicNameValuePair("language",language));

        TypeToken<LifeSuggestionResult> type = new TypeToken<LifeSuggestionResult>() {
        };

        HttpManager.getInstance().postForm(context, url, null, nameValueParams, type, callback);
    }

    /**
     * The endpoint path is written inline rather than taken from a constant;
     * fetchWeatherTotalData2 differs only in the path suffix and in parsing into
     * WeatherTotalDataResult2.
     */
    public void fetchWeatherTotalData(Context context,String cityId,String language,
                                    IUiCallback<WeatherTotalDataResult> callback){

        String url = getBaseUrl()+ "/acquisitionData/open/getWeatherTotalData";

        List<NameValuePair> nameValueParams = new ArrayList<>();
        nameValueParams.add(new BasicNameValuePair("cityId",cityId));
        nameValueParams.add(new BasicNameValuePair("language",language));

        TypeToken<WeatherTotalDataResult> type = new TypeToken<WeatherTotalDataResult>() {
        };

        HttpManager.getInstance().postForm(context, url, null, nameValueParams, type, callback);
    }

    public void fetchWeatherTotalData2(Context context,String cityId,String language,
                                      IUiCallback<WeatherTotalDataResult2> callback){

        String url = getBaseUrl()+ "/acquisitionData/open/getWeatherTotalData2";

        List<NameValuePair> nameValueParams = new ArrayList<>();
        nameValueParams.add(new BasicNameValuePair("cityId",cityId));
        nameValueParams.add(new BasicNameValuePair("language",language));

        TypeToken<WeatherTotalDataResult2> type = new TypeToken<WeatherTotalDataResult2>() {
        };

        HttpManager.getInstance().postForm(context, url, null, nameValueParams, type, callback);
    }

    /**
     *添加城市
     * @param context
     * @param userId
     * @param cityIds 城市id
     * @param callback
     */
    public void addCity(Context context,String userId,String cityIds,
                                     IUiCallback<BaseBResult> callback){

        // userId goes into the URL path rather than into a form field, and it is concatenated
        // unescaped, so it must already be valid as a single path segment.
        String url = getBaseUrl() + "/acquisitionData/" +userId+"/cityList/addCity";
        List<NameValuePair> nameValueParams = new ArrayList<>();
        // All ids travel as one form field exactly as the caller formatted them; this method
        // neither splits nor joins them.
        nameValueParams.add(new BasicNameValuePair("cityIds",cityIds));
        TypeToken<BaseBResult> type = new TypeToken<BaseBResult>() {
        };

        HttpManager.getInstance().postForm(context, url, null, nameValueParams, type, callback);
    }

    /**
     * 获取多个机器空气质量信息
     * @param context
     * @param userId
     * @param macList 多个机器的mac
     * @param callback
     */
    public void fetchAirQuality(Context context,String userId,List<String> macList,
                                     IUiCallback<AirQualityResult> callback){

        String url = getBaseUrl() + "/acquisitionData/open/airQualityData";

        // The body has the shape {"deviceMacs":[{"mac":"A"},{"mac":"B"}],"userId":"u"} for macList
        // ["A","B"]; an empty list yields an empty array, and a null list throws
        // NullPointerException in the loop.
        JsonObject json = new JsonObject();

        JsonArray array = new JsonArray();
        for (String mac : macList) {
            JsonObject macObject = new JsonObject();
            macObject.addProperty("mac", mac);
            array.add(macObject);
        }

        json.add("deviceMacs", array);
        json.addProperty("userId", userId);

        TypeToken<AirQualityResult> type = new TypeToken<AirQualityResult>() {
        };

        HttpManager.getInstance().postJson(context, url, null, json, type, callback);
    }

    /**
     * 获取当前城市天气信息
     * @param context
     * @param userId
     * @param cityId
     * @param callback
     */
    public void fetchCityWeatherListJson(Context context,String userId,String cityId,
                                 IUiCallback<GetCityWeatherListResult> callback){

        // Same endpoint as fetchCityWeatherList, but the arguments go in a JSON body and the
        // result is parsed as GetCityWeatherListResult; the language is fixed to "zh_cn" instead
        // of being a parameter.
        String url = getBaseUrl() + CITY_WEATHER_LIST_PATH;

        JsonObject json = new JsonObject();

        json.addProperty("cityId", cityId);
        json.addProperty("userId", userId);
        json.addProperty("language", "zh_cn");

        TypeToken<GetCityWeatherListResult> type = new TypeToken<GetCityWeatherListResult>() {
        };

        HttpManager.getInstance().postJson(context, url, null, json, type, callback);
    }

    /**
     * 获取多个个城市天气信息
     * @param context
     * @param cityIds 多个城市id
     * @param callback
     */
    public void fetchWeatherListByCityIds(Context context,String cityIds,
                                        IUiCallback<GetCityWeatherListResult> callback){

        // cityIds is sent as one JSON string property, and the response uses the same result class
        // as fetchCityWeatherListJson.
        String url = getBaseUrl() + "/acquisitionData/open/getWeatherListByCityIds";

        JsonObject json = new JsonObject();

        json.addProperty("cityIds", cityIds);
        json.addProperty("language", "zh_cn");

        TypeToken<GetCityWeatherListResult> type = new TypeToken<GetCityWeatherListResult>() {
        };

        HttpManager.getInstance().postJson(context, url, null, json, type, callback);
    }

    /**
     * 空气质量异常提醒
     * @param context
     * @param cityId
     * @param callback
     */
    public void fetchAirQualityAbnormal(Context context,String cityId,
                                                              IUiCallback<GetAirQualityAbnormalResult> callback){

        // Only cityId and the fixed "zh_cn" language are sent; no user id is included.
        String url = getBaseUrl()+ "/acquisitionData/open/getAirQualityAbnormal";
        JsonObject json = new JsonObject();

        json.addProperty("cityId", cityId);
        json.addProperty("language", "zh_cn");

        TypeToken<GetAirQualityAbnormalResult> type = new TypeToken<GetAirQualityAbnormalResult>() {
        };

        HttpManager.getInstance().postJson(context, url, null, json, type, callback);
    }

    /**
     * Chooses the host from getEnvironmentMode() at call time, so a change of mode takes effect on
     * the next request without recreating this provider.
     */
    @Override
    protected String getBaseUrl() {
        String baseUrl = "";

        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl =  "http://203.0.113.10:7250";
                break;
            case DEVELOP:
                baseUrl = "http://203.0.113.11:7250";
                break;
            case YANSHOU:
                baseUrl = "http://203.0.113.12:7250";
                break;
            case PRODUCT:
                baseUrl = "http://service.example:7250";
                break;
        }

        return baseUrl;
    }
}
