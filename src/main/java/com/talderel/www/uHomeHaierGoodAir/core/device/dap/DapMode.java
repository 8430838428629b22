/*
 * Binds each DAP mode to its mode code and turns a mode choice into a full parameter map.
 * parseCommand copies the device's default parameters and overrides only the mode entry, so the
 * power and wind values already reported are sent along unchanged.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.dap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * DAP设置的模式.
 */
public enum DapMode implements Command {

    /**
     *降温模式.
     */
    REFRIGERATE(DapConst.CmdValue.SETTING_MODE_REFRIGERATION),

    /**
     *送风模式.
     */
    BLOWING(DapConst.CmdValue.SETTING_MODE_BLOWING_IN);

    private String code;

    DapMode(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * String转 DapMode.
     * @param code  要转  DapMode的string
     * @return      DapMode
     */
    public static DapMode instance(String code) {
        // Linear scan by code. An unknown or null code throws IllegalArgumentException listing the
        // valid codes, for example "DapMode[302001,302006]" once the trailing comma is removed.
        for (DapMode m: values()) {
            if (m.code.equals(code)) {
                return m;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(DapMode.class.getSimpleName());
        builder.append("[");
        for (DapMode m: values()) {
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
        // Overwrites any mode value copied from the device and leaves the other entries as they
        // were; in a LinkedHashMap the key keeps its position.
        params.put(DapConst.CmdName.SETTING_MODE, code);
        return params;
    }

}
