package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;

import java.util.List;

/**
 * 显示多个城市天气的界面: 天气列表的加载结果
 */
public interface CityListWeatherView {

    Context getContext();

    void onCityListWeatherSuccess(List<CityWeather> list);

    void onCityListWeatherFailure(String msg);
}
