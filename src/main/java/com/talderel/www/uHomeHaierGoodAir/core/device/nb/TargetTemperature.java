/*
 * Holds a target temperature, capped at 30, and writes it into a command map as a decimal string.
 * The map also gets the half-degree flag cleared.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.nb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;

import java.util.Map;

/**
 * 设置温度
 */

public final class TargetTemperature implements Command {

    /**
     * Always 30 or less after construction; there is no lower bound, so 0 or negative values are
     * kept as given.
     */
    private int temperature;

    /**
     * For example, of(32) stores 30, while of(16) stores 16 unchanged.
     */
    private TargetTemperature(int temperature) {
        this.temperature = temperature;
        // 设置温度上限为30
        if (temperature > 30)
            this.temperature = 30;
    }

    public static TargetTemperature of(int data) {
        return new TargetTemperature(data);
    }

    /**
     * data is ignored; the value 25 is written as "25" under targetTemperature.
     */
    @Override
    public Map<String, String> parseCommand(@NonNull NbAirConditioner nbAirConditioner, @Nullable Object data) {
        Map<String, String> dps = nbAirConditioner.buildCommandMap();
        dps.put(AcConst.CmdName.TARGETTEMPERATURE, temperature + "");
        dps.put(AcConst.CmdName.HALFDEGREESETTINGSTATUS, AcConst.CmdValue.boolFalse);
        return dps;
    }

    public int getTemperature() {
        return temperature;
    }

}
