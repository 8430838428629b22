/*
 * Wraps the weather and air-quality endpoints of an acquisition-data service. Each method builds a
 * request and hands it to RequestManager.post, together with a TypeToken for the expected result
 * class, and the parsed result comes back through the IUiCallback. Most methods send cityId and
 * language as name-value pairs. The air-quality query and the last two city-list queries pass a
 * JsonObject instead, and addCity puts the user id into the path. Every path is appended to
 * getBaseUrl, which picks a host from the environment mode inherited from BaseService.
 */
package com.talderel.www.uHomeHaierGoodAir.netProvider;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.CityWeatherListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.CityWeatherResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetCityWeatherListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.LifeSuggestionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SixHourTempDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.WeatherTotalDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.WeatherTotalDataResult2;
import com.talderel.www.uHomeHaierGoodAir.bean.result.WeatherdataResListResult;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WeatherService extends BaseService {

    /**
     * The same path also appears as a literal in the four-argument getCityWeatherList, so changing
     * this constant alone leaves that overload on the old path.
     */
    private static final String GET_CITY_WEATHER_LIST = "/acquisitionData/open/getCityWeatherList";
    private static final String GET_CITY_WEATHER = "/acquisitionData/open/getCityWeather";
    private static final String GET_6HOURS_TEMPDATA = "/acquisitionData/open/get6HoursTempData";
    private static final String GET_5DAY_WEATHER_DATA = "/acquisitionData/open/get5DaysWeatherData";
    private static final String GET_LIFE_SUGGESTION = "/acquisitionData/open/getLifeSuggestion";


    /**
     * 获取城市地区天气
     *
     * @param context
     * @param userId
     * @param cityId
     * @param language zh_cn
     * @param callback
     */
    public void getCityWeatherList(Context context, String userId, String cityId, String language, IUiCallback<CityWeatherListResult> callback) {

        // This overload sends userId, cityId and the caller's language as name-value pairs and
        // parses into CityWeatherListResult. The four-argument overload below hits the same path
        // with a JSON body and a fixed language.
        String url = getBaseUrl() + GET_CITY_WEATHER_LIST;

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("language", language));
        TypeToken<CityWeatherListResult> typeToken = new TypeToken<CityWeatherListResult>() {
        };
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);
    }

    /**
     * 获取城市天气数据
     *
     * @param context
     * @param cityId
     * @param language zh_cn
     * @param callback
     */
    public void getCityWeather(Context context, String cityId, String language, IUiCallback<CityWeatherResult> callback) {

        // The city-level methods from here through getWeatherTotalData2 share one shape: cityId
        // and language as name-value pairs, differing only in path and result class.
        String url = getBaseUrl() + GET_CITY_WEATHER;

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("language", language));

        TypeToken<CityWeatherResult> typeToken = new TypeToken<CityWeatherResult>() {
        };
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);
    }

    /**
     * 获取6小时温度数据
     *
     * @param context
     * @param cityId
     * @param language zh_cn
     * @param callback
     */
    public void get6HoursTempData(Context context, String cityId, String language, IUiCallback<SixHourTempDataResult> callback) {

        String url = getBaseUrl() + GET_6HOURS_TEMPDATA;

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("language", language));

        TypeToken<SixHourTempDataResult> typeToken = new TypeToken<SixHourTempDataResult>() {
        };
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);
    }

    /**
     * 获取5日天气数据
     *
     * @param context
     * @param cityId
     * @param language zh_cn
     * @param callback
     */
    public void get5DaysWeatherData(Context context, String cityId, String language, IUiCallback<WeatherdataResListResult> callback) {

        String url = getBaseUrl() + GET_5DAY_WEATHER_DATA;

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("language", language));

        TypeToken<WeatherdataResListResult> typeToken = new TypeToken<WeatherdataResListResult>() {
        };
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);
    }

    /**
     * 获取生活建议
     *
     * @param context
     * @param cityId
     * @param language zh_cn
     * @param callback
     */
    public void getLifeSuggestion(Context context, String cityId, String language, IUiCallback<LifeSuggestionResult> callback) {

        String url = getBaseUrl() + GET_LIFE_SUGGESTION;

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("language", language));

        TypeToken<LifeSuggestionResult> typeToken = new TypeToken<LifeSuggestionResult>() {
        };
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);
    }
    /**
     * 获取所有天气数据
     *
     * @param context
     * @param cityId
     * @param language zh_cn
     * @param callback
     */
    public void getWeatherTotalData(Context context, String cityId, String language, IUiCallback<WeatherTotalDataResult> callback) {

        // This path and the one in getWeatherTotalData2 are literals rather than constants. The
        // two methods differ only in path suffix and result class, so the caller picks the
        // response shape by which one it calls.
        String url = getBaseUrl() + "/acquisitionData/open/getWeatherTotalData";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("language", language));

        TypeToken<WeatherTotalDataResult> typeToken = new TypeToken<WeatherTotalDataResult>() {
        };
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);
    }

    /**
     * 获取所有天气数据
     *
     * @param context
     * @param cityId
     * @param language zh_cn
     * @param callback
     */
    public void getWeatherTotalData2(Context context, String cityId, String language, IUiCallback<WeatherTotalDataResult2> callback) {

        String url = getBaseUrl() + "/acquisitionData/open/getWeatherTotalData2";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("language", language));

        TypeToken<WeatherTotalDataResult2> typeToken = new TypeToken<WeatherTotalDataResult2>() {
        };
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);
    }

    /**
     * 添加城市
     *
     * @param context
     * @param userId
     * @param cityIds
     * @param callback
     */
    public void addCity(Context context, String userId, String cityIds, IUiCallback<BaseBResult> callback) {

        // userId becomes a path segment rather than a parameter, so the URL differs per user;
        // cityIds is sent as a single string value, passed through unchanged.
        String url = getBaseUrl() + "/acquisitionData/" + userId + "/cityList/addCity";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityIds", cityIds));
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        RequestManager.getInstance().post(context, url, null, params, typeToken, callback);
    }

    /**
     * 获取空气质量
     *
     * @param context
     * @param userId
     * @param deviceMacs
     * @param callback
     */
    public void getAirQualityData(Context context, String userId, List<String> deviceMacs, IUiCallback<AirQualityResult> callback) {

        // Builds {"deviceMacs":[{"mac":...},...],"userId":...}; for example, macs ["A","B"] give
        // two entries in list order. An empty list yields an empty array, and a null list throws
        // NullPointerException in the loop.
        String url = getBaseUrl() + "/acquisitionData/open/airQualityData";
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        // The variable is reused, but each pass creates a new JsonObject, so every array entry
        // stays a distinct object.
        JsonObject obj;
        for (String mac : deviceMacs) {
            obj = new JsonObject();
            obj.addProperty("mac", mac);
            array.add(obj);
        }

        object.add("deviceMacs", array);
        object.addProperty("userId", userId);
        TypeToken<AirQualityResult> typeToken = new TypeToken<AirQualityResult>() {
        };
        RequestManager.getInstance().post(context, url, null, object, typeToken, callback);
    }


    /**
     * 通过userId获取天气数据
     *
     * @param context
     * @param userId
     * @param cityId
     * @param callback
     */
    public void getCityWeatherList(Context context, String userId, String cityId, IUiCallback<GetCityWeatherListResult> callback) {
        // Uses the same path as GET_CITY_WEATHER_LIST, but sends a JsonObject with language fixed
        // to "zh_cn" and parses into GetCityWeatherListResult. Which overload runs is decided by
        // the argument count.
        String url = getBaseUrl() + "/acquisitionData/open/getCityWeatherList";
        JsonObject object = new JsonObject();
        object.addProperty("cityId", cityId);
        object.addProperty("userId", userId);
        object.addProperty("language", "zh_cn");

        TypeToken<GetCityWeatherListResult> typeToken = new TypeToken<GetCityWeatherListResult>() {
        };
        RequestManager.getInstance().post(context, url, null, object, typeToken, callback);
    }

    /**
     * 通过城市id获取天气数据
     *
     * @param context
     * @param cityIds
     * @param callback
     */
    public void getCityWeatherListByCityIds(Context context, String cityIds, IUiCallback<GetCityWeatherListResult> callback) {
        // Takes all city ids as one string and shares GetCityWeatherListResult with the overload
        // above; language is again fixed to "zh_cn".
        String url = getBaseUrl() + "/acquisitionData/open/getWeatherListByCityIds";
        JsonObject object = new JsonObject();
        object.addProperty("cityIds", cityIds);
        object.addProperty("language", "zh_cn");

        TypeToken<GetCityWeatherListResult> typeToken = new TypeToken<GetCityWeatherListResult>() {
        };
        RequestManager.getInstance().post(context, url, null, object, typeToken, callback);
    }

    @Override
    protected String getBaseUrl() {
        // Every listed environment uses plain HTTP on port 7250; a mode not listed returns an
        // empty base, leaving only the path in the URL.
        String baseUrl = "";
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "http://203.0.113.10:7250";
                break;
            case DEVELOP:
                baseUrl = "http://203.0.113.20:7250";
                break;
            case YANSHOU:
                baseUrl = "http://203.0.113.30:7250";
                break;
            case PRODUCT:
                baseUrl = "http://service.example:7250";
                break;
            default:
                break;
        }
        return baseUrl;
    }

}
