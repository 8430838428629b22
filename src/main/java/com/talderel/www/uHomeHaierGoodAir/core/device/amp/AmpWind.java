/*
 * Wind speed settings of the device, two of which also carry a mode. instance maps a reported
 * value to a constant, and parseCommand builds the command map for a speed change: it first forces
 * the mode back to standby when the device is not already in it, then writes the wind entry and,
 * for sleep, fast purify and automatic, an overriding mode entry.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

public enum AmpWind implements Command {
    HIGH(AmpConst.CmdValue.WIND_HIGH),
    MEDIUM(AmpConst.CmdValue.WIND_MID),
    LOW(AmpConst.CmdValue.WIND_LOW),
    /**
     * SLEEP shares code 321002 with LOW, so instance("321002") always returns LOW, which comes
     * first in declaration order.
     */
    SLEEP(AmpConst.CmdValue.MODE_SLEEP),
    FAST_PURIFY(AmpConst.CmdValue.MODE_FAST_PURIFY),
    AUTOMATIC(AmpConst.CmdValue.WIND_AUTO);

    private String code;

    AmpWind(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }

        this.code = code;
    }

    /**
     * Linear scan over values(); an unknown or null code throws with every code listed in
     * declaration order.
     */
    public static AmpWind instance(String code) {
        for (AmpWind constant : AmpWind.values()) {
            if (constant.code.equals(code)) {
                return constant;
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(AmpWind.class.getSimpleName()).append("[");
        for (AmpWind kind : AmpWind.values()) {
            sb.append(kind.code).append(",");
        }

        sb.deleteCharAt(sb.length() - 1);   // 去掉最后一个逗号
        sb.append("]");

        throw new IllegalArgumentException(code + " is not a constant in "
                + sb.toString());
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice amp, @Nullable Object param) {
        Map<String, String> cmdMap = amp.getDefaultParams();

        // The later puts on the mode key replace the standby entry, so only HIGH, MEDIUM and LOW
        // leave the device in standby; other device types get the defaults unchanged.
        if (amp instanceof AmpDevice) {
            // 非待机状态下调风速时先将模式置为待机
            if (((AmpDevice) amp).getMode() != AmpMode.NONE) {
                cmdMap.put(AmpConst.CmdName.MODE, AmpConst.CmdValue.MODE_NONE);
            }

            switch (this) {
                case HIGH:
                    cmdMap.put(AmpConst.CmdName.WIND, AmpConst.CmdValue.WIND_HIGH);
                    break;
                case MEDIUM:
                    cmdMap.put(AmpConst.CmdName.WIND, AmpConst.CmdValue.WIND_MID);
                    break;
                case LOW:
                    cmdMap.put(AmpConst.CmdName.WIND, AmpConst.CmdValue.WIND_LOW);
                    break;
                case SLEEP:
                    cmdMap.put(AmpConst.CmdName.WIND, AmpConst.CmdValue.WIND_LOW);
                    cmdMap.put(AmpConst.CmdName.MODE, AmpConst.CmdValue.MODE_SLEEP);
                    break;
                case FAST_PURIFY:
                    cmdMap.put(AmpConst.CmdName.MODE, AmpConst.CmdValue.MODE_FAST_PURIFY);
                    cmdMap.put(AmpConst.CmdName.WIND, AmpConst.CmdValue.WIND_HIGH);
                    break;
                // Reached only by AUTOMATIC, which switches to smart mode with automatic wind,
                // i.e. mode 321001 and wind 321004.
                default:
                    cmdMap.put(AmpConst.CmdName.MODE, AmpConst.CmdValue.MODE_AUTO);
                    cmdMap.put(AmpConst.CmdName.WIND, AmpConst.CmdValue.WIND_AUTO);
            }
        }

        return cmdMap;
    }

    public String getCode() {
        return code;
    }
}
