/*
 * Binds each DAP wind speed to its code. parseCommand starts from the device's default parameters
 * and replaces only the wind speed entry, so the rest of the current state is resent with it.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.dap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * Dap风速.
 */
public enum DapWind implements Command {

    /**
     *高速.
     */
    HIGH(DapConst.CmdValue.SETTING_WIND_SPEED_HIGH),

    /**
     *低速
     */
    LOW(DapConst.CmdValue.SETTING_WIND_SPEED_LOW);

    private String code;

    DapWind(String code) {
        this.code = code;
    }

    /**
     * String转为DapWind.
     * @param code  需要转换为DapWind的string
     * @return      DapWind
     */
    public static DapWind instance(String code) {
        // Matches by exact code. No match, including null, throws IllegalArgumentException whose
        // message lists every code, such as "DapWind[302001,302003]".
        for (DapWind w: values()) {
            if (w.code.equals(code)) {
                return w;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(DapWind.class.getSimpleName());
        builder.append("[");
        for (DapWind w: values()) {
            builder.append(w.code).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        builder.append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + builder.toString());
    }

    public String getCode() {
        return code;
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice device, @Nullable Object object) {
        // In a LinkedHashMap, as DapDevice returns, replacing the existing wind key keeps its
        // place, so the order from getDefaultParams is preserved.
        Map<String, String> params = device.getDefaultParams();
        params.put(DapConst.CmdName.SETTING_WIND_SPEED, code);
        return params;
    }

}
