/*
 * Maps the child-lock and negative-ion toggles to device command entries: instance resolves a
 * command-name code back to its constant, and parseCommand turns an on/off flag into a name/value
 * pair added to the device's default parameters.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * 用于调整设备的额外功能
 */
public enum AmpExtraFunc implements Command {
    EXTRA_OPT_CHILD_LOCK(AmpConst.CmdName.CHILD_LOCK),
    EXTRA_OPT_HEALTH(AmpConst.CmdName.HEALTH_ANION);

    /**
     * Command-name code from AmpConst.CmdName, which is also the key instance matches on.
     */
    private String code;

    AmpExtraFunc(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * Scans values() in declaration order; an unknown or null code throws, and the message lists
     * every valid code, e.g. "AmpExtraFunc[22100c,22100g]".
     */
    public static AmpExtraFunc instance(String code) {
        for (AmpExtraFunc constant : AmpExtraFunc.values()) {
            if (constant.code.equals(code)) {
                return constant;
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(AmpExtraFunc.class.getSimpleName()).append("[");
        for (AmpExtraFunc kind : AmpExtraFunc.values()) {
            sb.append(kind.code).append(",");
        }

        // The enum always has constants, so the loop leaves exactly one trailing comma to drop.
        sb.deleteCharAt(sb.length() - 1);   // 去掉最后一个逗号
        sb.append("]");

        throw new IllegalArgumentException(code + " is not a constant in " + sb.toString());
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice amp, @Nullable Object param) {
        Map<String, String> cmdMap = amp.getDefaultParams();

        // A null param counts as off; a param that is not a Boolean fails the cast with
        // ClassCastException.
        Boolean value = param != null ? (Boolean) param : false;
        switch (this) {
            // Lock on sends 321001 and lock off sends 321000, both under the child-lock key.
            case EXTRA_OPT_CHILD_LOCK: {
                if (value == true) {
                    cmdMap.put(AmpConst.CmdName.CHILD_LOCK, AmpConst.CmdValue.LOCK_HAVE);
                } else {
                    cmdMap.put(AmpConst.CmdName.CHILD_LOCK, AmpConst.CmdValue.LOCK_NONE);
                }
                break;
            }
            case EXTRA_OPT_HEALTH: {
                if (value == true) {
                    cmdMap.put(AmpConst.CmdName.HEALTH_ANION, AmpConst.CmdValue.HEALTH_ANION_HAVE);
                } else {
                    cmdMap.put(AmpConst.CmdName.HEALTH_ANION, AmpConst.CmdValue.HEALTH_ANION_NONE);
                }
                break;
            }
        }

        return cmdMap;
    }

    public String getCode() {
        return code;
    }
}
