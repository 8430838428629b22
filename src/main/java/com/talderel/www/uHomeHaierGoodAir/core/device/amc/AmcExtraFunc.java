/*
 * Turns three on/off features into command maps. Each constant carries a CmdName key as its code,
 * and instance maps such a key back to a constant. parseCommand reads a Boolean switch argument
 * and puts the on or off value under that key into the device's default parameter map. Turning
 * sleep on also forces the wind key to the muted code.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * 其他功能.
 *
 */
public enum  AmcExtraFunc implements Command {
    /**
     * 儿童锁功能.
     */
    EXTRA_OPT_CHILD_LOCK(AmcConst.CmdName.SETTING_LOCK),

    /**
     * 睡眠模式.
     */
    EXTRA_OPT_SLEEP(AmcConst.CmdName.SETTING_SLEEP),

    /**
     * 指示灯.
     */
    EXTRA_OPT_LIGHT(AmcConst.CmdName.SETTING_LIGHT);

    /**
     * Holds a CmdName key, not a CmdValue, unlike the codes in the other Amc enums.
     */
    private String code;

    private AmcExtraFunc(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * 根据code获取AmcExtraFunc实例.
     *
     * @param code code
     * @return AmcExtraFunc实例
     */
    public static AmcExtraFunc instance(String code) {
        // Linear scan over the three constants. A null code matches none, because equals is called
        // on the stored, non-null code.
        for (AmcExtraFunc mode : AmcExtraFunc.values()) {
            if (mode.code.equals(code)) {
                return mode;
            }
        }

        // Builds the error text listing every known code in declaration order, e.g.
        // AmcExtraFunc[221009,221008,22100a]. deleteCharAt drops the trailing comma left by the
        // loop.
        StringBuilder codes = new StringBuilder();
        codes.append(AmcExtraFunc.class.getSimpleName()).append("[");
        for (AmcExtraFunc func : values()) {
            codes.append(func.code).append(",");
        }
        codes.deleteCharAt(codes.length() - 1);
        codes.append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + codes.toString());
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice device, @Nullable Object arg) {
        Map<String, String> cmd = device.getDefaultParams();
        // A null argument is treated as off. Any non-null argument that is not a Boolean makes the
        // cast throw ClassCastException.
        boolean switchOn = false;
        if (arg != null) {
            switchOn = (boolean) arg;
        }
        switch (this) {
            case EXTRA_OPT_SLEEP:
                if (switchOn) {
                    // Turning sleep on also sets the wind to muted in the same map, in line with
                    // AmcMode, which puts the muted wind whenever the device reports sleep on.
                    cmd.put(AmcConst.CmdName.SETTING_WIND, AmcWind.MUTED.getCode());
                    cmd.put(AmcConst.CmdName.SETTING_SLEEP, AmcConst.CmdValue.SETTING_SLEEP_ON);
                } else {
                    cmd.put(AmcConst.CmdName.SETTING_SLEEP, AmcConst.CmdValue.SETTING_SLEEP_OFF);
                }
                break;
            case EXTRA_OPT_CHILD_LOCK:
                if (switchOn) {
                    cmd.put(AmcConst.CmdName.SETTING_LOCK, AmcConst.CmdValue.SETTING_LOCK_HAVE);
                } else {
                    cmd.put(AmcConst.CmdName.SETTING_LOCK, AmcConst.CmdValue.SETTING_LOCK_NONE);
                }
                break;
            case EXTRA_OPT_LIGHT:
                if (switchOn) {
                    cmd.put(AmcConst.CmdName.SETTING_LIGHT, AmcConst.CmdValue.SETTING_LIGHT_ON);
                } else {
                    cmd.put(AmcConst.CmdName.SETTING_LIGHT, AmcConst.CmdValue.SETTING_LIGHT_OFF);
                }
                break;
            default:
                break;
        }
        return cmd;
    }

    public String getCode() {
        return code;
    }
}
