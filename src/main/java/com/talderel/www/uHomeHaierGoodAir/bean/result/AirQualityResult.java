/*
 * Result wrapping a single AirQuality object, which is null until setAirQuality stores one.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.AirQuality;

public class AirQualityResult extends BaseBResult {
    private AirQuality airQuality;

    public AirQuality getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(AirQuality airQuality) {
        this.airQuality = airQuality;
    }
}
