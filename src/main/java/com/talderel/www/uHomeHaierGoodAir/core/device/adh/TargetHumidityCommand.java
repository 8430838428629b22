/*
 * Builds the attribute map that sets a dehumidifier's target humidity. create clamps the value to
 * 30–90 through the private constructor. parseCommand copies the device's getDefaultParams
 * snapshot and overwrites only targetHumidity, so all other settings are sent with their current
 * values.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.adh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设置目标湿度
 */
public final class TargetHumidityCommand implements Command {

    private int humidity;

    /**
     * Out-of-range input is clamped rather than rejected, e.g. 20 becomes 30 and 100 becomes 90.
     */
    private TargetHumidityCommand(int humidity) {
        this.humidity = humidity;
        if (this.humidity < 30) {
            this.humidity = 30;
        }
        if (this.humidity > 90) {
            this.humidity = 90;
        }
    }

    /**
     * 目标湿度，值范围为30-90
     */
    public static TargetHumidityCommand create(int humidity) {
        return new TargetHumidityCommand(humidity);
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice device, @Nullable Object param) {
        // param is ignored; the humidity fixed at creation is always the value written.
        LinkedHashMap<String, String> sttributeAndValues = device.getDefaultParams();
        sttributeAndValues.put("targetHumidity", humidity + "");
        return sttributeAndValues;
    }

    public int getHumidity() {
        return humidity;
    }
}
