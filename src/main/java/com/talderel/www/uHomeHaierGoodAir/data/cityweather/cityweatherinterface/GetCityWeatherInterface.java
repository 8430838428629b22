/*
 * Callback that delivers either a list of T results or a failure message.
 */
package com.talderel.www.uHomeHaierGoodAir.data.cityweather.cityweatherinterface;

import java.util.List;

public interface GetCityWeatherInterface<T> {
    void onSuccess(List<T> list);
    void onFailed(String failedMsg);
}
