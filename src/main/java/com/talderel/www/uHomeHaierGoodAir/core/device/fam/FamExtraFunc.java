/*
 * Maps each on/off extra feature of the FAM unit to its attribute name and turns a boolean choice
 * into a parameter map. parseCommand copies the device's default parameters and reads the
 * requested state from the object argument. It then writes "true" or "false" under that feature's
 * own name and leaves every other entry as it was.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.fam;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * 新风的额外功能选项.
 */
public enum FamExtraFunc implements Command {

    /**
     * 指示灯.
     */
    EXTRA_OPT_PANEL_LIGHT_STATUS(FamConst.CmdName.PANELLIGHTSTATUS),

    /**
     * 儿童锁.
     */
    EXTRA_OPT_CHILD_LOCK(FamConst.CmdName.CHILDLOCKSTATUS),

    /**
     * 定时模式.
     */
    EXTRA_OPT_TIMING_MODEL(FamConst.CmdName.TIMINGMODE),
    ;

    private String code;

    FamExtraFunc(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * Looks up a feature by attribute name, such as "childLockStatus". Any other name, or null,
     * throws IllegalArgumentException listing all three names.
     */
    public static FamExtraFunc instance(String code) {
        for (FamExtraFunc m: values()) {
            if (m.code.equals(code)) {
                return m;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(FamExtraFunc.class.getSimpleName());
        builder.append("[");
        for (FamExtraFunc m: values()) {
            builder.append(m.code).append(",");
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
        // A null object means off. A non-null value is unboxed as a Boolean, so passing any other
        // type throws ClassCastException.
        boolean value = false;
        if (object != null) {
            value = (boolean) object;
        }

        // Each case writes the same key as the constant's code; for example, EXTRA_OPT_CHILD_LOCK
        // with true puts childLockStatus=true.
        switch (this) {
            case EXTRA_OPT_PANEL_LIGHT_STATUS:
                if (value) {
                    params.put(FamConst.CmdName.PANELLIGHTSTATUS, FamConst.CmdValue.boolTrue);
                } else {
                    params.put(FamConst.CmdName.PANELLIGHTSTATUS, FamConst.CmdValue.boolFalse);
                }
                break;
            case EXTRA_OPT_CHILD_LOCK:
                if (value) {
                    params.put(FamConst.CmdName.CHILDLOCKSTATUS, FamConst.CmdValue.boolTrue);
                } else {
                    params.put(FamConst.CmdName.CHILDLOCKSTATUS, FamConst.CmdValue.boolFalse);
                }
                break;
            case EXTRA_OPT_TIMING_MODEL:
                if (value) {
                    params.put(FamConst.CmdName.TIMINGMODE, FamConst.CmdValue.boolTrue);
                } else {
                    params.put(FamConst.CmdName.TIMINGMODE, FamConst.CmdValue.boolFalse);
                }
                break;

            // Unreachable for the three current constants. A new constant would return the default
            // parameters unchanged unless a case is added for it.
            default:
                break;
        }

        return params;
    }

}
