/*
 * Sets the dehumidifier's wind speed, "1" for HIGH or "3" for LOW, on top of the device's default
 * parameters. instance maps a code back to its constant.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.adh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * {@link AdhDevice} 除湿机风速
 */

public enum AdhWind implements Command {

    /**
     * 风速
     */
    HIGH("1"),// 高风
    LOW("3");// 低风


    private String code;

    AdhWind(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * 根据名称查找对应的枚举常量。
     *
     * @param code 名称取值。
     * @return 对应的枚举常量。
     */
    public static AdhWind instance(String code) {
        // Linear search over both constants; any other code, including null, throws
        // IllegalArgumentException with the message listing "AdhWind[1,3]".
        for (AdhWind wind : AdhWind.values()) {
            if (wind.code.equals(code)) {
                return wind;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(AdhWind.class.getSimpleName()).append("[");
        for (AdhWind wind : AdhWind.values()) {
            builder.append(wind.code).append(",");
        }
        builder.deleteCharAt(builder.length() - 1).append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + builder.toString());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice airDevice, @Nullable Object options) {
        Map<String, String> cmdParams = airDevice.getDefaultParams();
        switch (this) {
            case LOW:
                // Choosing LOW while the defaults show operationMode "0" also sets uvAnionStatus
                // to "true"; HIGH changes nothing else. The defaults must contain operationMode
                // for this check.
                if (cmdParams.get(AdhConst.CmdName.OPERATIONMODE).equals(AdhConst.CmdValue.ZERO)){
                    //当前为除湿模式  低风时开启杀菌
                    cmdParams.put(AdhConst.CmdName.UVANIONSTATUS, "true");
                }
                break;
        }
        // Speed is written after the mode check, so it replaces any windSpeed from the defaults
        // for both constants.
        cmdParams.put(AdhConst.CmdName.WINDSPEED, this.code);
        return cmdParams;
    }


    public String getCode() {
        return code;
    }
}
