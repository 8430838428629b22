/*
 * Each of the six on/off purifier functions (auto, sleep, child lock, UV, plasma, baifeng) paired
 * with the attribute name that carries its state. AmcMBDevice uses the constants as keys of its
 * state map. parseCommand turns a requested on/off value into a one-entry command map keyed by
 * that same name. instance maps an attribute name back to its constant.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amcmb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.LinkedHashMap;
import java.util.Map;

public enum AmcMBExtraFunc implements Command{
    EXTRA_OPT_AUTO(AmcMBConst.CmdName.AUTO), //自动
    EXTRA_OPT_SLEEP(AmcMBConst.CmdName.SLEEP), //睡眠
    EXTRA_OPT_CHILD_LOCK(AmcMBConst.CmdName.CHILD_SECURITY_LOCK), //童锁
    EXTRA_OPT_UV(AmcMBConst.CmdName.UV_ON_OFF), //杀菌
    EXTRA_OPT_HEALTH(AmcMBConst.CmdName.SWITCH_PLASMA), //Plasma
    EXTRA_OPT_BAIFENG(AmcMBConst.CmdName.BAIFENG_ON_OFF), //baifeng
    ;

    /**
     * The attribute name; AmcMBDevice reads state under the same name.
     */
    private String code;

    AmcMBExtraFunc(String code) {
        // Rejects a null code when the constants are created, so instance can call code.equals
        // without a null check.
        if(code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * Linear search over values() by exact, case-sensitive match; an unknown or null code throws
     * IllegalArgumentException listing every valid code instead of returning null.
     */
    public static AmcMBExtraFunc instance(String code) {
        for (AmcMBExtraFunc func : AmcMBExtraFunc.values()) {
            if (func.code.equals(code)) {
                return func;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(AmcMBExtraFunc.class.getSimpleName());
        sb.append("[");
        for (AmcMBExtraFunc p : AmcMBExtraFunc.values()) {
            sb.append(p.code).append(",");
        }
        // Drops the comma left after the last code; with six constants the builder always ends in
        // one, giving "AmcMBExtraFunc[auto,sleep,...]".
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + sb.toString());
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice airDevice, @Nullable Object value) {
        Map<String, String> cmds = new LinkedHashMap<>();

        boolean b = false;
        if(value != null) {
            b = (boolean)value;
        }

        switch (this) {
            case EXTRA_OPT_AUTO: {
                //自动.
                if (b) {
                    cmds.put(AmcMBConst.CmdName.AUTO, AmcMBConst.CmdValue.boolTrue);
                } else {
                    cmds.put(AmcMBConst.CmdName.AUTO, AmcMBConst.CmdValue.boolFalse);
                }
            }
            break;

            case EXTRA_OPT_SLEEP: {
                //睡眠.
                if (b) {
                    cmds.put(AmcMBConst.CmdName.SLEEP, AmcMBConst.CmdValue.boolTrue);
                } else {
                    cmds.put(AmcMBConst.CmdName.SLEEP, AmcMBConst.CmdValue.boolFalse);
                }
            }
            break;

            case EXTRA_OPT_CHILD_LOCK: {
                //童锁.
                if (b) {
                    cmds.put(AmcMBConst.CmdName.CHILD_SECURITY_LOCK, AmcMBConst.CmdValue.boolTrue);
                } else {
                    cmds.put(AmcMBConst.CmdName.CHILD_SECURITY_LOCK, AmcMBConst.CmdValue.boolFalse);
                }
            }
            break;

            case EXTRA_OPT_UV: {
                //杀菌.
                if (b) {
                    cmds.put(AmcMBConst.CmdName.UV_ON_OFF, AmcMBConst.CmdValue.boolTrue);
                } else {
                    cmds.put(AmcMBConst.CmdName.UV_ON_OFF, AmcMBConst.CmdValue.boolFalse);
                }
            }
            break;
            // Plasma is sent under Switch_Plasma, the same attribute AmcMBDevice reads back into
            // EXTRA_OPT_HEALTH.
            case EXTRA_OPT_HEALTH: {
                //Plasma.
                if (b) {
                    cmds.put(AmcMBConst.CmdName.SWITCH_PLASMA, AmcMBConst.CmdValue.boolTrue);
                } else {
                    cmds.put(AmcMBConst.CmdName.SWITCH_PLASMA, AmcMBConst.CmdValue.boolFalse);
                }
            }
            break;

            case EXTRA_OPT_BAIFENG: {
                //baifeng.
                if (b) {
                    cmds.put(AmcMBConst.CmdName.BAIFENG_ON_OFF, AmcMBConst.CmdValue.boolTrue);
                } else {
                    cmds.put(AmcMBConst.CmdName.BAIFENG_ON_OFF, AmcMBConst.CmdValue.boolFalse);
                }
            }
            break;

            default:
                break;
        }

        return cmds;
    }

    public String getCode() {
        return code;
    }
}
