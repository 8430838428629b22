/*
 * Lists the dehumidifier's wind-direction settings, each tied to the code string the device uses,
 * and turns one into a command. instance maps a code back to its constant. parseCommand adds that
 * code under the windDirection key to the device's default parameters.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.adh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * {@link AdhDevice} 风向
 */

public enum AdhDirection implements Command {

    /**
     * 风向
     */
    ZERODIRECTION("0"),// 0 摇头
    ONEDIRECTION("1"),// 1	一位启封
    TWODIRECTION("2"),// 2	二位启封
    THREEDIRECTION("3");// 3	三位启封

    private String code;

    AdhDirection(String code) {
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
    public static AdhDirection instance(String code) {
        // Linear search over all constants. An unknown or null code ends in an
        // IllegalArgumentException whose message lists the valid codes, as
        // "AdhDirection[0,1,2,3]".
        for (AdhDirection direction : AdhDirection.values()) {
            if (direction.code.equals(code)) {
                return direction;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(AdhDirection.class.getSimpleName()).append("[");
        for (AdhDirection direction : AdhDirection.values()) {
            builder.append(direction.code).append(",");
        }
        // Drops the trailing comma before closing the bracket; there is always a comma to drop
        // because the enum has four constants.
        builder.deleteCharAt(builder.length() - 1).append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + builder.toString());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice airDevice, @Nullable Object object) {
        Map<String, String > cmdParams = airDevice.getDefaultParams();
        // Overwrites any windDirection already in the default map; the object argument is not
        // used.
        cmdParams.put(AdhConst.CmdName.WINDDIRECTION, this.code);
        return cmdParams;
    }


    public String getCode() {
        return code;
    }
}
