/*
 * Switches the dehumidifier's child lock or uvAnionStatus on or off by writing "true" or "false"
 * over the device's default parameters. The on/off state arrives as the options argument of
 * parseCommand. instance looks up a constant by its attribute key.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.adh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * {@link AdhDevice} 扩展控制
 */

public enum AdhExtraFunc implements Command {

    /**
     * 童锁
     */
    EXTRA_OPT_CHILD_LOCK(AdhConst.CmdName.CHILDLOCKSTATUS),
    /**
     * 杀菌
     */
    EXTRA_OPT_UVANIONSTATUS(AdhConst.CmdName.UVANIONSTATUS);

    private String code;

    AdhExtraFunc(String code) {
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
    public static AdhExtraFunc instance(String code) {
        // Matches on the attribute key, such as "childLockStatus". A miss throws
        // IllegalArgumentException with a message listing both keys.
        for (AdhExtraFunc func : AdhExtraFunc.values()) {
            if (func.code.equals(code)) {
                return func;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(AdhExtraFunc.class.getSimpleName()).append("[");
        for (AdhExtraFunc func : AdhExtraFunc.values()) {
            builder.append(func.code).append(",");
        }
        builder.deleteCharAt(builder.length() - 1).append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + builder.toString());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice airDevice, @Nullable Object options) {
        Map<String, String> cmdParams = airDevice.getDefaultParams();

        // A null options argument means off; any non-null value must be a Boolean, or the cast
        // throws ClassCastException.
        boolean isOpen = false;
        if (options != null) {
            isOpen = (Boolean) options;
        }

        switch (this) {
            case EXTRA_OPT_CHILD_LOCK:
                //开启、关闭 童锁
                if (isOpen){
                    cmdParams.put(AdhConst.CmdName.CHILDLOCKSTATUS, "true");
                }else {
                    cmdParams.put(AdhConst.CmdName.CHILDLOCKSTATUS, "false");
                }
                break;
            case EXTRA_OPT_UVANIONSTATUS:
                //开启、关闭 杀菌
                if (isOpen){
                    cmdParams.put(AdhConst.CmdName.UVANIONSTATUS, "true");
                }else {
                    cmdParams.put(AdhConst.CmdName.UVANIONSTATUS, "false");
                    // Turning uvAnionStatus off while operationMode in the defaults is "0" also
                    // sets windSpeed to "1". The check reads operationMode from the default map,
                    // so that map must carry the key.
                    if (cmdParams.get(AdhConst.CmdName.OPERATIONMODE).equals(AdhConst.CmdValue.ZERO)){
                        //当前为除湿模式  则风速改成高风
                        cmdParams.put(AdhConst.CmdName.WINDSPEED, AdhConst.CmdValue.ONE);
                    }
                }
                break;
        }
        return cmdParams;
    }

    public String getCode() {
        return code;
    }
}
