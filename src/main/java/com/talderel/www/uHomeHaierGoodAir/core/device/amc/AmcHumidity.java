/*
 * Maps each humidity setting to its CmdValue code and turns a chosen setting into a command map.
 * instance finds the constant for a code, and parseCommand puts that constant's code under the
 * SETTING_HUMIDITY key of the device's default parameters.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

public enum AmcHumidity implements Command {
    HUMIDITY_AU(AmcConst.CmdValue.SETTING_HUMIDITY_AU),
    HUMIDITY_CO(AmcConst.CmdValue.SETTING_HUMIDITY_CO),
    HUMIDITY_40(AmcConst.CmdValue.SETTING_HUMIDITY_40),
    HUMIDITY_45(AmcConst.CmdValue.SETTING_HUMIDITY_45),
    HUMIDITY_50(AmcConst.CmdValue.SETTING_HUMIDITY_50),
    HUMIDITY_55(AmcConst.CmdValue.SETTING_HUMIDITY_55),
    HUMIDITY_60(AmcConst.CmdValue.SETTING_HUMIDITY_60),
    HUMIDITY_65(AmcConst.CmdValue.SETTING_HUMIDITY_65),
    HUMIDITY_70(AmcConst.CmdValue.SETTING_HUMIDITY_70),
    HUMIDITY_75(AmcConst.CmdValue.SETTING_HUMIDITY_75),
    HUMIDITY_80(AmcConst.CmdValue.SETTING_HUMIDITY_80);

    private String code;

    private AmcHumidity(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * 根据code获取AmcHumidity实例.
     *
     * @param code code
     * @return AmcHumidity实例
     */
    public static AmcHumidity instance(String code) {
        // Returns the first constant whose code equals the argument. A null or unknown code falls
        // through to the exception below.
        for (AmcHumidity numidity : AmcHumidity.values()) {
            if (numidity.code.equals(code)) {
                return numidity;
            }
        }

        // The error text lists all eleven codes in declaration order, with the trailing comma
        // removed, e.g. AmcHumidity[321000,321001,...,32100a].
        StringBuilder codes = new StringBuilder();
        codes.append(AmcHumidity.class.getSimpleName()).append("[");
        for (AmcHumidity numidity : values()) {
            codes.append(numidity.code).append(",");
        }
        codes.deleteCharAt(codes.length() - 1);
        codes.append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + codes.toString());
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice device, @Nullable Object humidity) {
        // The humidity argument is ignored; the value sent comes only from the constant this
        // method is called on.
        Map<String, String> cmd = device.getDefaultParams();
        cmd.put(AmcConst.CmdName.SETTING_HUMIDITY, code);
        return cmd;
    }

    public String getCode() {
        return code;
    }
}
