/*
 * Maps each fan speed to its CmdValue code and builds a command map that sets the wind key to that
 * code. instance looks a code up among the six constants, and parseCommand ignores its argument.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

public enum  AmcWind implements Command {
    VERY_HIGH(AmcConst.CmdValue.WIND_VERY_HIGH),
    HIGH(AmcConst.CmdValue.WIND_HIGH),
    MEDIUM(AmcConst.CmdValue.WIND_MEDIUM),
    MUTED(AmcConst.CmdValue.WIND_MUTED),
    LOW(AmcConst.CmdValue.WIND_LOW),
    AUTOMATIC(AmcConst.CmdValue.WIND_AUTOMATIC);
    private String code;

    private AmcWind(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * 根据code获取AmcWind实例.
     *
     * @param code code
     * @return AmcWind实例
     */
    public static AmcWind instance(String code) {
        // Each of the six codes is distinct here, so at most one constant matches. A null or
        // unknown code reaches the exception below.
        for (AmcWind Wind : AmcWind.values()) {
            if (Wind.code.equals(code)) {
                return Wind;
            }
        }

        // Lists codes in declaration order, so MUTED's 321005 comes before LOW's 321004 in the
        // message.
        StringBuilder codes = new StringBuilder();
        codes.append(AmcWind.class.getSimpleName()).append("[");
        for (AmcWind Wind : values()) {
            codes.append(Wind.code).append(",");
        }
        codes.deleteCharAt(codes.length() - 1);
        codes.append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + codes.toString());
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice device, @Nullable Object param) {
        Map<String, String> cmd = device.getDefaultParams();
        cmd.put(AmcConst.CmdName.SETTING_WIND,code);
        return cmd;
    }


    public String getCode() {
        return code;
    }
}
