/*
 * Models the air conditioner's operating modes, each holding a six-digit code, and turns the
 * chosen mode into the key/value map sent to a device. parseCommand starts from the device's
 * default params and, only for an AirConditioner, branches on the device version: "2.18" and any
 * unlisted version use numeric-style keys, while "2.18new" and "2.18snew" use named keys. Each
 * branch adds the mode value, a target temperature and extra flags that depend on the mode and,
 * for BLOWING, on the device's current wind. A temperature passed to setModeTemp is kept on the
 * enum constant and used in place of the per-mode default (29 for REFRIGERATE, 22 for HEATING, 26
 * where the others set one), then cleared after one parseCommand call. getCode(version) and the
 * three tables translate a code into each version's value, getNew218AcMode and getNew218SAcMode
 * turn the digit form back into a constant, and SMART and PMV produce identical maps for every
 * version.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ac;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 模式
 * <p/>
 */
public enum AcMode implements Command {
    /**
     * Each constant keeps its own code, but SMART and PMV share "302000", so instance("302000")
     * returns SMART, the earlier of the two in declaration order, and every table gives both the
     * same value.
     */
    REFRIGERATE("302001"),  // 制冷
    HEATING("302004"),  //制热
    DEHUMIDIFY("302002"),  //除湿
    BLOWING("302006"),  // 送风
    SMART("302000"),  //智慧出风
    PMV("302000");    //最舒适模式 复用302000

    /**
     * Maps each code to itself, so for "2.18" getCode(version) gives the same value as getCode();
     * PMV finds SMART's entry because their codes match.
     */
    private static final Map<String, String> CODE_V10_V218_MAP = new HashMap<>();

    static {
        CODE_V10_V218_MAP.put(REFRIGERATE.getCode(), REFRIGERATE.getCode()); //制冷
        CODE_V10_V218_MAP.put(HEATING.getCode(), HEATING.getCode());//制热
        CODE_V10_V218_MAP.put(DEHUMIDIFY.getCode(), DEHUMIDIFY.getCode()); //除湿
        CODE_V10_V218_MAP.put(BLOWING.getCode(), BLOWING.getCode()); //送风
        CODE_V10_V218_MAP.put(SMART.getCode(), SMART.getCode());//智慧出风
    }

    /**
     * Maps each code to the single digit sent as "operationMode" to "2.18new" devices;
     * getNew218AcMode is its reverse, so a change here needs the matching change there.
     */
    private static final Map<String, String> CODE_V10_V218NEW_MAP = new HashMap<>();

    static {
        CODE_V10_V218NEW_MAP.put(REFRIGERATE.getCode(), "1"); //制冷
        CODE_V10_V218NEW_MAP.put(HEATING.getCode(), "4");//制热
        CODE_V10_V218NEW_MAP.put(DEHUMIDIFY.getCode(), "2"); //除湿
        CODE_V10_V218NEW_MAP.put(BLOWING.getCode(), "6"); //送风
        CODE_V10_V218NEW_MAP.put(SMART.getCode(), "0");//智慧出风
    }

    /**
     * Holds the same digits as the "2.18new" table; it is used for "2.18snew" and reversed by
     * getNew218SAcMode.
     */
    private static final Map<String, String> CODE_V10_V218SNEW_MAP = new HashMap<>();

    static {
        CODE_V10_V218SNEW_MAP.put(REFRIGERATE.getCode(), "1"); //制冷
        CODE_V10_V218SNEW_MAP.put(HEATING.getCode(), "4");//制热
        CODE_V10_V218SNEW_MAP.put(DEHUMIDIFY.getCode(), "2"); //除湿
        CODE_V10_V218SNEW_MAP.put(BLOWING.getCode(), "6"); //送风
        CODE_V10_V218SNEW_MAP.put(SMART.getCode(), "0");//智慧出风
    }

    /**
     * Set once by the constructor and never null afterwards, which lets instance call equals on it
     * without a check.
     */
    private String code;

    /**
     * Rejecting null here means every constant's code can be dereferenced anywhere else in the
     * enum.
     */
    private AcMode(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument, so for a shared code the first match wins; a null or unknown code falls through to
     * the exception below.
     */
    public static AcMode instance(String code) {
        for (AcMode item : AcMode.values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }

        // Builds the error message listing every code, e.g.
        // "AcMode[302001,302004,302002,302006,302000,302000]".
        StringBuilder sb = new StringBuilder();
        sb.append(AcMode.class.getSimpleName())
                .append("[");
        for (AcMode item : AcMode.values()) {
            sb.append(item.code).append(",");
        }
        // Removes the comma appended after the last code; the enum has at least one constant, so
        // there is always a comma to remove.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");

        throw new IllegalArgumentException(code + " is not a constant in " + sb.toString());
    }


    /**
     * 下发模式时附带的目标温度，下发后清空
     */
    private String modelTemp = "";

    /**
     * 设置模式 对应的温度
     *
     * @param modeTemp
     */
    public void setModeTemp(String modeTemp) {
        // The value lives on the enum constant, so every caller using this constant shares it, and
        // the next parseCommand call for this mode reads it; null or empty counts as "use the
        // mode's default", since TextUtils.isEmpty treats both alike.
        this.modelTemp = modeTemp;
    }

    /**
     * Reverses the "2.18new" table: "1" gives REFRIGERATE, "4" HEATING, "2" DEHUMIDIFY and "6"
     * BLOWING, while "0" and any other string give SMART, so PMV is never returned. A null code
     * throws NullPointerException from the switch on String.
     */
    public static AcMode getNew218AcMode(String code) {
        AcMode mode;
        switch (code) {
            case "1":
                mode = REFRIGERATE;
                break;
            case "4":
                mode = HEATING;
                break;
            case "2":
                mode = DEHUMIDIFY;
                break;
            case "6":
                mode = BLOWING;
                break;
            case "0":
                mode = SMART;
                break;
            default:
                mode = SMART;
                break;
        }

        return mode;
    }

    /**
     * Same mapping as getNew218AcMode, applied to the "2.18snew" digits.
     */
    public static AcMode getNew218SAcMode(String code) {
        AcMode mode;
        switch (code) {
            case "1":
                mode = REFRIGERATE;
                break;
            case "4":
                mode = HEATING;
                break;
            case "2":
                mode = DEHUMIDIFY;
                break;
            case "6":
                mode = BLOWING;
                break;
            case "0":
                mode = SMART;
                break;
            default:
                mode = SMART;
                break;
        }

        return mode;
    }

    /**
     * param is not read; the result depends only on the device, this constant, the device's
     * current wind and modelTemp. A device that is not an AirConditioner gets its default params
     * back with nothing added, and modelTemp stays set.
     */
    @Override
    public Map<String, String> parseCommand(@NonNull final AirDevice device, @Nullable Object param) {
        Map<String, String> params = device.getDefaultParams();
        // The current wind matters only for BLOWING, where AUTOMATIC adds a fixed wind entry and a
        // temperature.
        if (device instanceof AirConditioner) {
            AcWind wind = ((AirConditioner) device).getWind();
            // In "2.18" the temperature goes under "202003" and the mode value under "202005"; the
            // two fixed entries set first can be overwritten below, as PMV and SMART change
            // "20200j" to "302001".
            if ("2.18".equals(device.getVersion())) {
                params.put("20200j", "302000");
                params.put("20200h", "302000");
                // BLOWING with automatic wind takes this branch and so skips the fallback else;
                // BLOWING with any other wind gets only the fallback entry and no temperature.
                if (wind == AcWind.AUTOMATIC && BLOWING == this) {
                    params.put("202007", "302003");
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("202003", "26");
                    } else {
                        params.put("202003", modelTemp);
                    }
                } else if (HEATING == this || SMART == this || PMV == this) {
                    if (PMV == this) { //最舒适
                        params.put("202007", "302005");
                        params.put("20200j", "302001");
                        if (TextUtils.isEmpty(modelTemp)) {
                            params.put("202003", "26");
                        } else {
                            params.put("202003", modelTemp);
                        }
                        params.put("202009", "302000");
                    } else if (SMART == this) {
                        params.put("202007", "302005");
                        params.put("20200j", "302001");
                        if (TextUtils.isEmpty(modelTemp)) {
                            params.put("202003", "26");
                        } else {
                            params.put("202003", modelTemp);
                        }
                        params.put("202009", "302000");
                    } else if (HEATING == this) {
                        // HEATING falls back to 22 when no temperature is kept.
                        params.put("202009", "302001");
                        if (TextUtils.isEmpty(modelTemp)) {
                            params.put("202003", "22");
                        } else {
                            params.put("202003", modelTemp);
                        }
                    }
                } else {
                    // Reached by REFRIGERATE, DEHUMIDIFY and BLOWING without automatic wind.
                    params.put("202009", "302000"); //其他模式特殊对应智慧出风_模式
                }
                // Runs after the chain and gives REFRIGERATE a default of 29 and DEHUMIDIFY 26;
                // the other modes have already set or skipped the temperature above.
                if (REFRIGERATE == this) {
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("202003", "29");
                    } else {
                        params.put("202003", modelTemp);
                    }
                } else if (DEHUMIDIFY == this) {
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("202003", "26");
                    } else {
                        params.put("202003", modelTemp);
                    }
                }

                // CODE_V10_V218_MAP returns the code unchanged, e.g. "302001" for REFRIGERATE.
                params.put("202005", getCode(device.getVersion()));
            } else if ("2.18new".equals(device.getVersion())) {
                // pmvStatus and halfDegreeSettingStatus start as "false"; only PMV and SMART turn
                // pmvStatus to "true" below.
                params.put("pmvStatus", "false");
                params.put("halfDegreeSettingStatus", "false");

                // Follows the same shape as "2.18": BLOWING with automatic wind sets windSpeed "3"
                // and a temperature, PMV and SMART set windSpeed "5", HEATING sets
                // electricHeatingStatus "true" with a default of 22, and the remaining modes set
                // electricHeatingStatus "false".
                if (wind == AcWind.AUTOMATIC && BLOWING == this) {
                    params.put("windSpeed", "3");
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("targetTemperature", "26");
                    } else {
                        params.put("targetTemperature", modelTemp);
                    }
                } else if (HEATING == this || SMART == this || PMV == this) {
                    if (PMV == this) { //最舒适

                        params.put("windSpeed", "5");

                        params.put("pmvStatus", "true");

                        if (TextUtils.isEmpty(modelTemp)) {
                            params.put("targetTemperature", "26");
                        } else {
                            params.put("targetTemperature", modelTemp);
                        }
                        params.put("electricHeatingStatus", "false");
                    } else if (SMART == this) {
                        params.put("windSpeed", "5");
                        params.put("pmvStatus", "true");
                        params.put("electricHeatingStatus", "false");
                        if (TextUtils.isEmpty(modelTemp)) {
                            params.put("targetTemperature", "26");
                        } else {
                            params.put("targetTemperature", modelTemp);
                        }
                    } else if (HEATING == this) {
                        params.put("electricHeatingStatus", "true");
                        if (TextUtils.isEmpty(modelTemp)) {
                            params.put("targetTemperature", "22");
                        } else {
                            params.put("targetTemperature", modelTemp);
                        }
                    }
                } else {
                    params.put("electricHeatingStatus", "false"); //其他模式特殊对应智慧出风_模式
                }
                if (REFRIGERATE == this) {
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("targetTemperature", "29");
                    } else {
                        params.put("targetTemperature", modelTemp);
                    }
                } else if (DEHUMIDIFY == this) {
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("targetTemperature", "26");
                    } else {
                        params.put("targetTemperature", modelTemp);
                    }
                }
                // The digit comes from CODE_V10_V218NEW_MAP, e.g. HEATING's "302004" becomes "4".
                params.put("operationMode", getCode(device.getVersion()));
                // a heat pump takes the set point as degrees above 16, as AcTemperatureCommand sends it;
                // the mode's temperatures above are in degrees (the kept one is already above 16)
                String degrees = params.get("targetTemperature");
                // Example: REFRIGERATE with no kept temperature has "29", which is at least 16, so
                // it is sent as "13"; the cast to int happens before subtracting, so "26.5"
                // becomes 26 - 16 = "10". A value below 16 is left as it is, the null check covers
                // a map where no temperature was set, and a non-numeric value makes parseFloat
                // throw NumberFormatException.
                if (DeviceTypeHelper.getInstance().isHeatPumpId(device.getTypeId()) && degrees != null && Float.parseFloat(degrees) >= 16) {
                    params.put("targetTemperature", String.valueOf((int) Float.parseFloat(degrees) - 16));
                }

            } else if ("2.18snew".equals(device.getVersion())) {
                // Repeats the "2.18new" steps entry for entry, but takes the digit from
                // CODE_V10_V218SNEW_MAP and applies no heat-pump offset.
                params.put("pmvStatus", "false");
                params.put("halfDegreeSettingStatus", "false");
                if (wind == AcWind.AUTOMATIC && BLOWING == this) {
                    params.put("windSpeed", "3");
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("targetTemperature", "26");
                    } else {
                        params.put("targetTemperature", modelTemp);
                    }
                } else if (HEATING == this || SMART == this || PMV == this) {
                    if (PMV == this) { //最舒适
                        params.put("windSpeed", "5");
                        params.put("pmvStatus", "true");
                        if (TextUtils.isEmpty(modelTemp)) {
                            params.put("targetTemperature", "26");
                        } else {
                            params.put("targetTemperature", modelTemp);
                        }
                        params.put("electricHeatingStatus", "false");
                    } else if (SMART == this) {
                        params.put("windSpeed", "5");
                        params.put("pmvStatus", "true");
                        params.put("electricHeatingStatus", "false");
                        if (TextUtils.isEmpty(modelTemp)) {
                            params.put("targetTemperature", "26");
                        } else {
                            params.put("targetTemperature", modelTemp);
                        }
                    } else if (HEATING == this) {
                        params.put("electricHeatingStatus", "true");
                        if (TextUtils.isEmpty(modelTemp)) {
                            params.put("targetTemperature", "22");
                        } else {
                            params.put("targetTemperature", modelTemp);
                        }
                    }
                } else {
                    params.put("electricHeatingStatus", "false"); //其他模式特殊对应智慧出风_模式
                }
                if (REFRIGERATE == this) {
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("targetTemperature", "29");
                    } else {
                        params.put("targetTemperature", modelTemp);
                    }
                } else if (DEHUMIDIFY == this) {
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("targetTemperature", "26");
                    } else {
                        params.put("targetTemperature", modelTemp);
                    }
                }
                // e.g. DEHUMIDIFY is sent as "2".
                params.put("operationMode", getCode(device.getVersion()));
            } else {
                // 空气机组特殊逻辑在 送风和最舒适模式不需要管二级模式
                if (BLOWING == this) {
                    // Any other version, null included, puts the raw code under "20200D" and the
                    // temperature under "20200E"; for BLOWING, air-unit models also get "202008"
                    // set to "202007".
                    if (isDeviceUnitAir(device)) {
                        params.put("202008", "202007");
                    }
                    // Automatic wind adds "20200F" and a temperature with a default of 26; without
                    // it, BLOWING sends no temperature.
                    if (AcWind.AUTOMATIC == wind) {
                        params.put("20200F", "302003");
                        if (TextUtils.isEmpty(modelTemp)) {
                            params.put("20200E", "26");
                        } else {
                            params.put("20200E", modelTemp);
                        }
                    }
                } else if (HEATING != this && SMART != this && PMV != this) {
                    // Reached by REFRIGERATE and DEHUMIDIFY, and only when the device currently
                    // reports "202008" for that attribute; for air-unit models the block after the
                    // chain then sets "202008" again.
                    if ("202008".equals(device.getAttribute("202008"))) {
                        params.put("202008", "");
                        params.put("202007", "202007");
                    }
                } else if ((HEATING == this || SMART == this || PMV == this) && (SMART != this && PMV != this)) {
                    // The enclosing condition excludes SMART and PMV, so only HEATING reaches
                    // here; models that are not air units get "202008" set, and the default
                    // temperature is 22.
                    if (HEATING == this) {
                        if (!isDeviceUnitAir(device)) {
                            params.put("202008", "202008");
                        }
                        params.put("202007", "");
                        if (TextUtils.isEmpty(modelTemp)) {
                            params.put("20200E", "22");
                        } else {
                            params.put("20200E", modelTemp);
                        }
                    }
                } else {
                    // Reached only by SMART and PMV, which send identical entries here as well,
                    // including "20200D" = "302000".
                    params.put("20200F", "302005");
                    params.put("202008", "");
                    params.put("202007", "202007");
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("20200E", "26");
                    } else {
                        params.put("20200E", modelTemp);
                    }
                }

                // REFRIGERATE defaults to 29 and DEHUMIDIFY to 26, and for air-unit models both
                // set "202008" to "202007", replacing the empty value the earlier branch may have
                // written.
                if (REFRIGERATE == this) {
                    if (isDeviceUnitAir(device)) {
                        params.put("202008", "202007");
                    }
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("20200E", "29");
                    } else {
                        params.put("20200E", modelTemp);
                    }
                } else if (DEHUMIDIFY == this) {
                    if (TextUtils.isEmpty(modelTemp)) {
                        params.put("20200E", "26");
                    } else {
                        params.put("20200E", modelTemp);
                    }
                    if (isDeviceUnitAir(device)) {
                        params.put("202008", "202007");
                    }
                }
                // Sends the constant's own code, which is also what getCode(version) returns for
                // these versions.
                params.put("20200D", code);
            }
            // Clearing here makes a temperature from setModeTemp apply to one command only; this
            // runs after every version branch, but only for AirConditioner devices.
            modelTemp = ""; // 下发后清空模式温度
        }
        return params;
    }

    /**
     * 是否空气机组
     */
    private boolean isDeviceUnitAir(AirDevice des_airDeivce) {
        // Returns false when the device or its cloud device is null; otherwise returns true when
        // the product model matches either of DeviceTypeHelper's two excluded-model checks.
        if (null != des_airDeivce && null != des_airDeivce.getCloudDevice()) {
            return DeviceTypeHelper.getInstance().isFirstExcludedModel(des_airDeivce.getCloudDevice().getProductModel()) || DeviceTypeHelper.getInstance().isSecondExcludedModel(des_airDeivce.getCloudDevice().getProductModel());
        } else {
            return false;
        }
    }

    /**
     * Returns the version-independent code, which is also the key into all three tables.
     */
    public String getCode() {
        return code;
    }

    /**
     * Picks the table by exact version string: "2.18" returns the code itself, "2.18new" and
     * "2.18snew" return a digit, and any other version, null included, returns getCode()
     * unchanged. For PMV the lookup hits SMART's entry, e.g. "0" for "2.18new".
     */
    public String getCode(String version) {
        String codeV1;
        if ("2.18".equals(version)) {
            codeV1 = CODE_V10_V218_MAP.get(this.getCode());
        } else if ("2.18new".equals(version)) {
            codeV1 = CODE_V10_V218NEW_MAP.get(this.getCode());
        } else if ("2.18snew".equals(version)) {
            codeV1 = CODE_V10_V218SNEW_MAP.get(this.getCode());
        } else {
            codeV1 = this.getCode();
        }
        return codeV1;
    }
}
