/*
 * A screen that shows city weather implements this callback contract. Each of its three requests
 * reports back through a success or failure pair: current weather with city data, hourly forecast
 * points, and life-suggestion indices. Further calls signal that pull-to-refresh has finished,
 * swap the background image, and update the city name.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.view;

import com.talderel.www.uHomeHaierGoodAir.base.BaseView;
import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherIndex;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherdataRes;

import java.util.List;

public interface WeatherDetailsView extends BaseView {
    void onWeatherSuccess(List<WeatherdataRes> weatherList,CityWeather cityWeather);
    void onWeatherFailure(String msg);
    void onHoursWeatherForecastSuccess(List<WeatherPoint> pm25PredictResultsList);
    void onHoursWeatherForecastFailed(String error);
    void onLifeSuggestionSuccess(List<WeatherIndex> weatherIndexList);
    void onLifeSuggestionFailure(String error);
    void onPtrFrameRefreshComplete();

    void onUpdateBackground(String uri);

    void updateCityName(String cityName);

}
