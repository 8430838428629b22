/*
 * Loads weather data for two screens and forwards results to whichever view the presenter was
 * built for. The city-list constructor sets only cityListView, and the details constructor sets
 * weatherDetailsView and reads the city from the activity's intent. The methods that touch
 * weatherDetailsView therefore need the details constructor, and loadCityListWeather needs the
 * city-list one. Each request goes through WeatherNetProvider with "zh_cn" and a callback. That
 * callback checks the result's retCode and calls the view's success or failure method.
 */
package com.talderel.www.uHomeHaierGoodAir.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.result.CityWeatherListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.LifeSuggestionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.WeatherTotalDataResult2;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirDataApi;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.WeatherNetProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.ui.view.CityListWeatherView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.WeatherDetailsView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

public class WeatherPresenter {

    private static final String DEFAULT_CITY = "北京";

    private WeatherDetailsView weatherDetailsView;
    private CityListWeatherView cityListView;
    private WeatherNetProvider weatherProvider;
    /**
     * Filled only by the details constructor. Otherwise it stays an empty string.
     */
    private String cityId = "";
    private String cityName = "";
    private AirDataApi netHelper;

    public WeatherPresenter(CityListWeatherView cityListWeatherView) {
        this.cityListView = cityListWeatherView;
        weatherProvider = new WeatherNetProvider();
    }

    /**
     * The view's context must be an Activity, because the city id and name are read from its
     * intent extras.
     */
    public WeatherPresenter(WeatherDetailsView weatherDetailsView) {
        this.weatherDetailsView = weatherDetailsView;
        weatherProvider = new WeatherNetProvider();
        netHelper = new AirDataApi();

        Intent intent = ((Activity) (this.weatherDetailsView.getContext())).getIntent();
        Bundle bundle = intent.getExtras();
        // If the extras lack "cityId" or "city", these default values are used instead.
        cityId = bundle.getString("cityId","101120202");
        cityName = bundle.getString("city","崂山");
        AirDeviceApplication.getCachedValue(cityId);
    }

    /**
     * 获取城市名称
     * @return
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * 加载当前位置天气
     * @param cityId
     */
    private void loadWeather(String cityId) {

        // The callback uses the cityId parameter, not the field, so results are cached under the
        // city that was requested.
        weatherProvider.fetchWeatherTotalData2(weatherDetailsView.getContext(), cityId, "zh_cn", new IUiCallback<WeatherTotalDataResult2>() {
            @Override
            public void onSuccess(WeatherTotalDataResult2 result2) {
                handleWeatherResult(result2);
            }

            public void handleWeatherResult(final WeatherTotalDataResult2 result2) {
                // On retCode "00000" the view gets background, daily forecast, life index and
                // hourly points, in that order.
                if ("00000".equals(result2.getRetCode())) {
                    // The background URL stays an empty string when there is no current-day data.
                    // Only a present URL is cached.
                    String url="";
                    if(result2.getCurrentDayWeatherData()!=null){
                        url=result2.getCurrentDayWeatherData().getImageUrl();
                        AirDeviceApplication.putCachedValue(cityId,url);
                    }
                    weatherDetailsView.onUpdateBackground(url);
                    weatherDetailsView.onWeatherSuccess(result2.getFiveDaysWeatherDatas(), result2.getCurrentDayWeatherData());
                    // getWeatherIndex() is read with no null check, so a success result is
                    // expected to include it.
                    weatherDetailsView.onLifeSuggestionSuccess(result2.getWeatherIndex().getWeatherIndexDto());
                    // The hourly forecast has its own retCode. It can fail while the rest of the
                    // result succeeded, and then only onHoursWeatherForecastFailed is called.
                    if ("00000".equals(result2.getPointWeather().getRetCode())
                            && result2.getPointWeather().getWeatherPointsDto() != null) {
                        weatherDetailsView.onHoursWeatherForecastSuccess(result2.getPointWeather().getWeatherPointsDto().getWeatherPoints());
                    } else {
                        weatherDetailsView.onHoursWeatherForecastFailed(result2.getPointWeather().getRetCode());
                    }

                } else {
                    // A failed top-level code is shown on both the weather and the life-suggestion
                    // parts of the screen.
                    String str = ManagerError.getErrorInfo(weatherDetailsView.getContext(), result2.getRetCode());
                    weatherDetailsView.onWeatherFailure(str);
                    weatherDetailsView.onLifeSuggestionFailure(str);
                }
                // Pull-to-refresh is marked complete on every outcome, success, server error or
                // transport failure, so the spinner never stays up.
                weatherDetailsView.onPtrFrameRefreshComplete();
            }

            @Override
            public void onFailure(BaseException error) {
                String errorInfo = ManagerError.getErrorInfo(weatherDetailsView.getContext(), error.getCode());
                weatherDetailsView.onWeatherFailure(errorInfo);
                weatherDetailsView.onLifeSuggestionFailure(errorInfo);
                weatherDetailsView.onPtrFrameRefreshComplete();

                // On a transport failure the hourly section also gets the error code, since no
                // point data arrived.
                weatherDetailsView.onHoursWeatherForecastFailed(error.getCode());
            }
        });
    }



    /**
     * 加载某一日的生活指数
     */
    private void loadLifeSuggestion(String cityId) {
        weatherProvider.fetchLifeSuggestion(weatherDetailsView.getContext(), cityId, "zh_cn", new IUiCallback<LifeSuggestionResult>() {
            @Override
            public void onSuccess(LifeSuggestionResult result) {
                handleLifeSuggestionResult(result);
            }
            public void handleLifeSuggestionResult(final LifeSuggestionResult result) {
            }

            @Override
            public void onFailure(BaseException error) {
                String errorInfo = ManagerError.getErrorInfo(weatherDetailsView.getContext(), error.getCode());
                weatherDetailsView.onLifeSuggestionFailure(errorInfo);
            }
        });
    }

    /**
     * 更新城市
     * @param city
     * @param cityId
     */
    public void updateCity(String city, String cityId) {
        // The name shown is updated at once, before the weather request returns.
        weatherDetailsView.updateCityName(city);
        loadWeather(cityId);
    }

    /**
     * 城市列表天气
     * @param cityStrings
     */
    public void loadCityListWeather(String cityStrings) {
        // The saved user id goes with the city string so the server can answer for that user.
        String userId = AppPreferences.getInstance(cityListView.getContext()).getUserId();
        final Context context = cityListView.getContext();

        weatherProvider.fetchCityWeatherList(context, userId, cityStrings, "zh_cn", new IUiCallback<CityWeatherListResult>() {
            @Override
            public void onSuccess(CityWeatherListResult result) {
                handleCityListResult(result);
            }

            public void handleCityListResult(final CityWeatherListResult result) {
                if ("00000".equals(result.getRetCode())) {
                    cityListView.onCityListWeatherSuccess(result.getCityList());
                } else {
                    String str = ManagerError.getErrorInfo(context, result.getRetCode());
                    cityListView.onCityListWeatherFailure(str);
                }
            }

            @Override
            public void onFailure(BaseException error) {
                String errorInfo = ManagerError.getErrorInfo(context, error.getCode());
                cityListView.onCityListWeatherFailure(errorInfo);
            }
        });
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * 加载详情页的城市天气 (older ui/activity/WeatherDetailsActivity): the city of the intent.
     */
    public void getWeatherDetail() {
        // Reloads using the id and name taken from the intent in the constructor.
        updateCity(cityName, cityId);
    }

    /**
     * 默认背景: the bundled weather background, until the city's picture loads.
     */
    public Bitmap getDefaultBitmap() {
        // Decoded fresh from resources on every call.
        return BitmapFactory.decodeResource(weatherDetailsView.getContext().getResources(), R.drawable.weather_details_bg);
    }
}
