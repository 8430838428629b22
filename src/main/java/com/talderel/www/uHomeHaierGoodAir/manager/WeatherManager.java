package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.Context;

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
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.WeatherNetProvider;

import java.util.List;

/**
 * 天气预报业务管理类
 */

public class WeatherManager {

    /**
     * Every method forwards straight to this provider; none checks its arguments or caches
     * results.
     */
    private WeatherNetProvider weatherProvider;

    public WeatherManager() {
        weatherProvider = new WeatherNetProvider();
    }

    /**
     * 获取城市的空气质量（包括融合/非融合）
     *
     * @param context     上下文
     * @param userId      用户ID
     * @param cityId      城市ID
     * @param iUiCallback 回调
     */
    public void getCityWeatherList(Context context, String userId, String cityId, String language, final IUiCallback<CityWeatherListResult> iUiCallback) {

        // language is passed as a string and not checked here.
        weatherProvider.fetchCityWeatherList(context, userId, cityId, language, iUiCallback);

    }

    /**
     * 获取某个城市天气情况
     * cityId 城市ID
     */
    public void getCityWeather(Context context, String cityId, String language, final IUiCallback<CityWeatherResult> iUiCallback) {

        weatherProvider.fetchCityWeather(context, cityId, language, iUiCallback);

    }
    /**
     * 获取6小时温度统计数据
     *
     * @param context     上下文
     * @param cityId      城市ID
     * @param iUiCallback 回调
     */
    public void getSixHourTempData(Context context, String cityId, String language, IUiCallback<SixHourTempDataResult> iUiCallback) {

        weatherProvider.fetchSixHourTempData(context, cityId, language, iUiCallback);

    }

    /**
     * 获取第26个小时~第72个小时的全部数据
     *
     * @param context     上下文
     * @param cityId      城市ID
     * @param iUiCallback 回调
     */
    public void getWeatherDataList(Context context, String cityId, String language, IUiCallback<WeatherdataResListResult> iUiCallback) {

        // Forwards to the five-day fetch, which returns the hour 26 to 72 data described above.
        weatherProvider.fetchFiveDaysWeatherData(context, cityId, language, iUiCallback);

    }

    /**
     * 获取生活建议
     */
    public void getLifeSuggestion(Context context, String cityId, String language, IUiCallback<LifeSuggestionResult> iUiCallback) {

        weatherProvider.fetchLifeSuggestion(context, cityId, language, iUiCallback);

    }

    /**
     * 获取天气总数据
     *
     * @param context     上下文
     * @param cityId      城市ID
     * @param language
     * @param iUiCallback 回调
     */
    public void getWeatherTotalData(Context context, String cityId, String language, IUiCallback<WeatherTotalDataResult> iUiCallback) {

        weatherProvider.fetchWeatherTotalData(context, cityId, language, iUiCallback);

    }
    /**
     * 获取天气总数据V2
     *
     * @param context     上下文
     * @param cityId      城市ID
     * @param language
     * @param iUiCallback 回调
     */
    public void getWeatherTotalDataV2(Context context, String cityId, String language, IUiCallback<WeatherTotalDataResult2> iUiCallback) {

        // Same inputs as getWeatherTotalData, but the V2 request gives a different result type.
        weatherProvider.fetchWeatherTotalData2(context, cityId, language, iUiCallback);

    }

    /**
     * 用户添加城市
     *
     * @param context     上下文
     * @param userId      用户ID
     * @param iUiCallback 回调
     */
    public void addCity(Context context, String userId, String cityIds, IUiCallback<BaseBResult> iUiCallback) {

        // This adds cityIds to the user's cities; the reply shows only success or
        // failure.
        weatherProvider.addCity(context, userId, cityIds, iUiCallback);

    }

    /**
     * 获取空气质量
     *
     * @param context
     * @param userId
     * @param iUiCallback
     */
    public void getAirQuality(Context context, String userId, List<String> macList, IUiCallback<AirQualityResult> iUiCallback) {
        // The list is passed on as is; an empty or null list is not checked here.
        weatherProvider.fetchAirQuality(context, userId, macList, iUiCallback);
    }

    /**
     * 获取城市的空气质量（包括融合/非融合）
     *
     * @param context     上下文
     * @param userId      用户ID
     * @param cityId      城市ID
     * @param iUiCallback 回调
     */
    public void getCityWeatherListDetail(Context context, String userId, String cityId, IUiCallback<GetCityWeatherListResult> iUiCallback) {

        weatherProvider.fetchCityWeatherListJson(context, userId, cityId, iUiCallback);

    }

    /**
     * 添加城市后，获取城市列表
     *
     * @param context
     * @param cityIds
     * @param iUiCallback
     */
    public void getCityList(Context context, String cityIds, IUiCallback<GetCityWeatherListResult> iUiCallback) {
        // Meant to run after a city is added: the list comes back for the given city ids.
        weatherProvider.fetchWeatherListByCityIds(context, cityIds, iUiCallback);
    }

    /**
     * 获取绑定了同一个城市下不正常设置列表
     *
     * @param context
     * @param cityId      城市ID
     * @param iUiCallback
     */
    public void getAirQualityAbnormal(Context context, String cityId, IUiCallback<GetAirQualityAbnormalResult> iUiCallback) {
        // Returns the devices whose city has abnormal air quality; only the city id is
        // sent.
        weatherProvider.fetchAirQualityAbnormal(context, cityId, iUiCallback);
    }
}
