/*
 * Declares callbacks for scrolling and clicks in a city weather area, plus two scroll-state
 * constants, 0 and 1.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.interfaces;

public interface HandleHomeCityWeatherInterface {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_SCROLL = 1;

    void onHomeCityWeatherScrolled(int scrollPos);

    void onHomeCityWeatherClicked(String cityId, String cityName, boolean isWeatherForcast);

    void onHomeCityNameClicked();
}
