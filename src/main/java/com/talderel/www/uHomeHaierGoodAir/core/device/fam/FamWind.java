/*
 * Binds each FAM wind setting to a digit code from "0" to "3" and builds the parameter map for
 * choosing one. parseCommand copies the device's default parameters, sets the panel light on, and
 * stores the chosen code under the operationMode name.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.fam;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * Fam风速.
 */
public enum FamWind implements Command {

    /**
     *智能 0.
     */
    SMART(FamConst.CmdValue.ZERO),

    /**
     *1高速.
     */
    HIGH(FamConst.CmdValue.ONE),

    /**
     *2中速
     */
    MEDIUM(FamConst.CmdValue.TWO),

    /**
     *3静音.
     */
    MUTED(FamConst.CmdValue.THREE);

    private String code;

    FamWind(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * String转为FamWind.
     * @param code  需要转换为FamWind的string
     * @return      FamWind
     */
    public static FamWind instance(String code) {
        // Exact match on the code string, so "1" gives HIGH. Anything else, including null or
        // "01", throws IllegalArgumentException listing "FamWind[0,1,2,3]".
        for (FamWind w: values()) {
            if (w.code.equals(code)) {
                return w;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(FamWind.class.getSimpleName());
        builder.append("[");
        for (FamWind w: values()) {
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
        Map<String, String> params = device.getDefaultParams();
        // Every wind choice also sends panelLightStatus=true, overwriting whatever the defaults
        // held. For example, MUTED yields panelLightStatus=true and operationMode=3 on top of the
        // device defaults.
        params.put(FamConst.CmdName.PANELLIGHTSTATUS, FamConst.CmdValue.boolTrue);
        params.put(FamConst.CmdName.OPERATIONMODE, code);
        return params;
    }

}
