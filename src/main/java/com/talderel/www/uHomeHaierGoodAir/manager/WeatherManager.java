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
    public void getCityWeatherList(Context context, String userId, String cityId, String use_relative_air_quality, final IUiCallback<CityWeatherListResult> iUiCallback) {

        // use_relative_air_quality is passed as a string and not checked here; it selects the
        // merged or plain air quality data.
        weatherProvider.fetchCityWeatherList(context, userId, cityId, use_relative_air_quality, iUiCallback);

    }

    /**
     * 获取某个城市天气情况
     * cityId 城市ID
     * userId 用户ID
     */
    public void getCityWeather(Context context, String userId, String cityId, final IUiCallback<CityWeatherResult> iUiCallback) {

        weatherProvider.fetchCityWeather(context, userId, cityId, iUiCallback);

    }
    /**
     * 获取6小时温度统计数据
     *
     * @param context     上下文
     * @param userId      用户ID
     * @param iUiCallback 回调
     */
    public void getSixHourTempData(Context context, String userId, String cityId, IUiCallback<SixHourTempDataResult> iUiCallback) {

        weatherProvider.fetchSixHourTempData(context, userId, cityId, iUiCallback);

    }

    /**
     * 获取第26个小时~第72个小时的全部数据
     *
     * @param context     上下文
     * @param userId      用户ID
     * @param iUiCallback 回调
     */
    public void getWeatherDataList(Context context, String userId, String cityId, IUiCallback<WeatherdataResListResult> iUiCallback) {

        // Forwards to the five-day fetch, which returns the hour 26 to 72 data described above.
        weatherProvider.fetchFiveDaysWeatherData(context, userId, cityId, iUiCallback);

    }

    /**
     * 获取生活建议
     */
    public void getLifeSuggestion(Context context, String cityId, String apikey, IUiCallback<LifeSuggestionResult> iUiCallback) {

        // Unlike the other calls, this one takes an API key and no user id.
        weatherProvider.fetchLifeSuggestion(context, cityId, apikey, iUiCallback);

    }

    /**
     * 获取天气总数据
     *
     * @param context     上下文
     * @param userId      用户ID
     * @param cityId      城市ID
     * @param iUiCallback 回调
     */
    public void getWeatherTotalData(Context context, String userId, String cityId, IUiCallback<WeatherTotalDataResult> iUiCallback) {

        weatherProvider.fetchWeatherTotalData(context, userId, cityId, iUiCallback);

    }
    /**
     * 获取天气总数据V2
     *
     * @param context     上下文
     * @param userId      用户ID
     * @param cityId      城市ID
     * @param iUiCallback 回调
     */
    public void getWeatherTotalDataV2(Context context, String userId, String cityId, IUiCallback<WeatherTotalDataResult2> iUiCallback) {

        // Same inputs as getWeatherTotalData, but the V2 request gives a different result type.
        weatherProvider.fetchWeatherTotalData2(context, userId, cityId, iUiCallback);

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
    public void getAirQuality(Context context, String userId, List<String> cityIdList, IUiCallback<AirQualityResult> iUiCallback) {
        // The list is passed on as is; an empty or null list is not checked here.
        weatherProvider.fetchAirQuality(context, userId, cityIdList, iUiCallback);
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
     * @param userId
     * @param iUiCallback
     */
    public void getCityList(Context context, String userId, IUiCallback<GetCityWeatherListResult> iUiCallback) {
        // Meant to run after a city is added: the list comes back for the user only, with no city
        // id sent.
        weatherProvider.fetchWeatherListByCityIds(context, userId, iUiCallback);
    }

    /**
     * 获取绑定了同一个城市下不正常设置列表
     *
     * @param context
     * @param userId      用户ID
     * @param iUiCallback
     */
    public void getAirQualityAbnormal(Context context, String userId, IUiCallback<GetAirQualityAbnormalResult> iUiCallback) {
        // Returns the user's devices whose city has abnormal air quality; only the user id is
        // sent.
        weatherProvider.fetchAirQualityAbnormal(context, userId, iUiCallback);
    }
}
