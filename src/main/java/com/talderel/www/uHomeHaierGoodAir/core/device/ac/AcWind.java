/*
 * Builds the parameter map that sets one of four air-conditioner fan speeds on a device, choosing
 * the parameter keys and the value format from the device's version string. Each constant holds a
 * six-digit code, and getCode(version) translates it through a per-version table. For "2.18" the
 * code is sent unchanged, "2.18new" and "2.18snew" shorten it to one digit, and every other
 * version uses the raw code. parseCommand starts from the device's default params and adds the
 * speed under a version-specific key. The two digit parsers turn a reported digit back into a
 * constant.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ac;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.HashMap;
import java.util.Map;

public enum AcWind implements Command {

    HIGH("302001"), MEDIUM("302002"), LOW("302003"), AUTOMATIC("302005");

    private String code;

    /**
     * Identity table: for "2.18" the value sent equals the constant's own code, so "302003" stays
     * "302003".
     */
    private static final Map<String, String> CODE_V10_V218_MAP = new HashMap<>();

    static {
        CODE_V10_V218_MAP.put("302001", "302001");
        CODE_V10_V218_MAP.put("302002", "302002");
        CODE_V10_V218_MAP.put("302003", "302003");
        CODE_V10_V218_MAP.put("302005", "302005");
    }
    private static final Map<String, String> CODE_V10_V218NEW_MAP;

    static {
        // Keeps only the final digit, so LOW's "302003" becomes "3"; getNew218AcWind performs the
        // reverse mapping.
        CODE_V10_V218NEW_MAP = new HashMap<>();
        CODE_V10_V218NEW_MAP.put("302001", "1");
        CODE_V10_V218NEW_MAP.put("302002", "2");
        CODE_V10_V218NEW_MAP.put("302003", "3");
        CODE_V10_V218NEW_MAP.put("302005", "5");
    }

    private static final Map<String, String> CODE_V10_V218SNEW_MAP;

    static {
        CODE_V10_V218SNEW_MAP = new HashMap<>();
        CODE_V10_V218SNEW_MAP.put("302001", "1");
        CODE_V10_V218SNEW_MAP.put("302002", "2");
        CODE_V10_V218SNEW_MAP.put("302003", "3");
        CODE_V10_V218SNEW_MAP.put("302005", "5");
    }

    AcWind(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * Matches the exact six-digit code. An unknown or null code throws IllegalArgumentException
     * listing every valid code, as in "AcWind[302001,302002,302003,302005]".
     */
    public static AcWind instance(String code) {
        for (AcWind acWind : AcWind.values()) {
            if (acWind.code.equals(code)) {
                return acWind;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(AcWind.class.getSimpleName()).append("[");
        for (AcWind acWind : AcWind.values()) {
            sb.append(acWind.code).append(",");
        }
        // Removes the trailing comma left by the loop; values() is never empty, so a comma is
        // always present.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + sb.toString());
    }

    /**
     * Any digit other than 1, 2, 3 or 5 falls back to AUTOMATIC, while a null code throws
     * NullPointerException from the string switch.
     */
    public static AcWind getNew218AcWind(String code) {
        switch (code) {
            case "1":
                return HIGH;
            case "2":
                return MEDIUM;
            case "3":
                return LOW;
            case "5":
                return AUTOMATIC;
            default:
                return AUTOMATIC;
        }
    }

    public static AcWind getNew218SAcWind(String code) {
        switch (code) {
            case "1":
                return HIGH;
            case "2":
                return MEDIUM;
            case "3":
                return LOW;
            case "5":
                return AUTOMATIC;
            default:
                return AUTOMATIC;
        }
    }


    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice airDevice, @Nullable Object object) {
        Map<String, String> params;
        if ("2.18".equals(airDevice.getVersion())) {
            params = airDevice.getDefaultParams();
            // For "2.18" the speed goes under "202007", paired with a fixed "20200h" value of
            // "302000".
            params.put("202007", getCode(airDevice.getVersion()));
            params.put("20200h", "302000");
        } else if ("2.18new".equals(airDevice.getVersion())) {
            params = airDevice.getDefaultParams();
            params.put("windSpeed", getCode(airDevice.getVersion()));
            params.put("halfDegreeSettingStatus", "false");
        } else if ("2.18snew".equals(airDevice.getVersion())) {
            params = airDevice.getDefaultParams();
            params.put("windSpeed", getCode(airDevice.getVersion()));
            params.put("halfDegreeSettingStatus", "false");
        } else {
            // Any other version, including null, sends the raw six-digit code under "20200F".
            params = airDevice.getDefaultParams();
            params.put("20200F", code);
        }
        return params;
    }

    public String getCode() {
        return code;
    }

    public String getCode(String version) {
        if ("2.18".equals(version)) {
            return CODE_V10_V218_MAP.get(getCode());
        } else if ("2.18new".equals(version)) {
            return CODE_V10_V218NEW_MAP.get(getCode());
        } else if ("2.18snew".equals(version)) {
            return CODE_V10_V218SNEW_MAP.get(getCode());
        } else {
            return getCode();
        }

    }
}
