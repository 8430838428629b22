/*
 * Picks a dehumidifier operation mode and builds the command for it. parseCommand starts from the
 * device's default parameters and adds mode-specific presets for wind speed, target humidity, wind
 * direction or uvAnionStatus. It then writes the mode code last under operationMode. instance
 * finds a constant by its code.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.adh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * {@link AdhDevice} 除湿机工作模式
 */

public enum AdhMode implements Command {

    /**
     * 工作模式
     */
    ENERGY("4"),// 节能
    DRYING("2"),// 干衣
    AUTO("3"),// 净化
    BLOWING("1"),// 送风
    DEHUMIDIFY("0");// 除湿

    private String code;

    AdhMode(String code) {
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
    public static AdhMode instance(String code) {
        // An unknown code throws IllegalArgumentException, and the message lists codes in
        // declaration order, "AdhMode[4,2,3,1,0]".
        for (AdhMode mode : AdhMode.values()) {
            if (mode.code.equals(code)) {
                return mode;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(AdhMode.class.getSimpleName()).append("[");
        for (AdhMode mode : AdhMode.values()) {
            builder.append(mode.code).append(",");
        }
        builder.deleteCharAt(builder.length() - 1).append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + builder.toString());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice airDevice, @Nullable Object options) {
        Map<String, String> cmdParams = airDevice.getDefaultParams();
        // Presets per mode: dehumidify sets wind "1", humidity 40 and direction "2". Blowing sets
        // wind "3". Drying sets wind "1" and direction "3". Energy sets humidity 60, direction "2"
        // and uvAnionStatus "true". Auto sets humidity 50 and direction "3". Keys a mode does not
        // set keep their default values.
        switch (this) {
            case DEHUMIDIFY :
                cmdParams.put(AdhConst.CmdName.WINDSPEED, AdhConst.CmdValue.ONE);
                cmdParams.put(AdhConst.CmdName.TARGETHUMIDITY, 40 + "");
                cmdParams.put(AdhConst.CmdName.WINDDIRECTION, AdhConst.CmdValue.TWO);
                break;
            case BLOWING :
                cmdParams.put(AdhConst.CmdName.WINDSPEED, AdhConst.CmdValue.THREE);
                break;
            case DRYING :
                cmdParams.put(AdhConst.CmdName.WINDSPEED, AdhConst.CmdValue.ONE);
                cmdParams.put(AdhConst.CmdName.WINDDIRECTION, AdhConst.CmdValue.THREE);
                break;
            case ENERGY :
                cmdParams.put(AdhConst.CmdName.TARGETHUMIDITY, 60 + "");
                cmdParams.put(AdhConst.CmdName.WINDDIRECTION, AdhConst.CmdValue.TWO);
                cmdParams.put(AdhConst.CmdName.UVANIONSTATUS, "true");
                break;
            case AUTO :
                cmdParams.put(AdhConst.CmdName.TARGETHUMIDITY, 50 + "");
                cmdParams.put(AdhConst.CmdName.WINDDIRECTION, AdhConst.CmdValue.THREE);
                break;

        }
        // Put last so the new code replaces the operationMode value taken from the defaults; the
        // options argument is not used.
        cmdParams.put(AdhConst.CmdName.OPERATIONMODE, this.code);
        return cmdParams;
    }


    public String getCode() {
        return code;
    }
}
