/*
 * Six fan levels, each holding the string "1" to "6" that the device uses for Wind_Velocity.
 * parseCommand turns a level into a one-entry command map, and instance maps a reported value back
 * to its level.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amcmb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.LinkedHashMap;
import java.util.Map;

// 风速
public enum AmcMBWind implements Command {
    WIND_ONE(AmcMBConst.CmdValue.ONE),
    WIND_TWO(AmcMBConst.CmdValue.TWO),
    WIND_THREE(AmcMBConst.CmdValue.THREE),
    WIND_FOUR(AmcMBConst.CmdValue.FOUR),
    WIND_FIVE(AmcMBConst.CmdValue.FIVE),
    WIND_SIX(AmcMBConst.CmdValue.SIX),
    ;


    private String code;

    AmcMBWind(String code) {
        if(code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * Exact string match against the codes; anything else, null included, throws
     * IllegalArgumentException listing "1" to "6".
     */
    public static AmcMBWind instance(String code) {
        for (AmcMBWind wind : AmcMBWind.values()) {
            if (wind.code.equals(code)) {
                return wind;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(AmcMBWind.class.getSimpleName());
        sb.append("[");
        for (AmcMBWind p : AmcMBWind.values()) {
            sb.append(p.code).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + sb.toString());
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice airDevice, @Nullable Object value) {
        Map<String, String> cmds = new LinkedHashMap<>();

        //风速.
        cmds.put(AmcMBConst.CmdName.WIND_VELOCITY, code);

        return cmds;
    }

    public String getCode() {
        return code;
    }
}
