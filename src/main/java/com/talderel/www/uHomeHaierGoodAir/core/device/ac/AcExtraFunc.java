/*
 * Maps each of a fixed set of air-conditioner on/off extras to the parameter map a device command
 * carries, and looks extras up by their short code. A caller picks a constant, directly or through
 * instance, and calls parseCommand with the target AirDevice and a Boolean. The method starts from
 * the device's default parameters, adds entries chosen by the device version string and the
 * boolean, and returns that same map. Version "2.18" uses short coded keys, and "2.18new" and
 * "2.18snew" use named keys with "true"/"false" or small number strings. Every other version takes
 * a fallback path that, where a constant has one, writes under that constant's own code; unit-air
 * model checks go through DeviceTypeHelper via isDeviceUnitAir.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ac;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;

import java.util.Map;

/**
 * 所有空调模块上“其它”类的功能
 * 包括上下left-right-heating-健康-电子锁（子锁母锁）-移动感应-自清洁-加湿
 * -新风-睡眠
 */
public enum AcExtraFunc implements Command{

    /**
     * 上下
     */
    EXTRA_OPT_WIND_UP_DOWN("20200I"),
    /**
     * left-right
     */
    EXTRA_OPT_WIND_LEFT_RIGHT("20200J"),
    /**
     * heating
     */
    EXTRA_OPT_HEATING("202008"),
    /**
     * 健康
     */
    EXTRA_OPT_HEALTH("202006"),
    /**
     * 电子锁（子锁母锁）
     */
    EXTRA_OPT_ELOCK("20200k"),
    /**
     * 移动感应
     */
    EXTRA_OPT_MOVING("20200H"),
    /**
     * 自清洁
     */
    EXTRA_OPT_CLEAN("20200m"),
    /**
     * 加湿
     */
    EXTRA_OPT_HUMIDIFY("20200a"),
    /**
     * 新风
     */
    EXTRA_OPT_NEW_WIND("202004"),
    /**
     * 睡眠
     */
    EXTRA_OPT_SLEEP("20200o"),

    /**
     * 净化
     */
    EXTRA_OPT_PURIFY(""),
    /**
     * 净化自动
     */
    EXTRA_OPT_PURIFY_AUTO(""),
    /**
     * 清洁时间状态
     */
    EXTRA_OPT_CLEAN_TIME_STATUS(""),
    /**
     * 屏显开关
     */
    EXTRA_OPT_SCREEN_DISPLAY(""),
    ;

    /**
     * The value instance matches against and getCode returns; the constructor guarantees it is
     * non-null.
     */
    private String code;

    /**
     * Rejects a null code while the enum's constants are created, so instance and parseCommand
     * never see one; a throw here would surface as an ExceptionInInitializerError on first use of
     * the enum.
     */
    AcExtraFunc(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * Searches values() linearly in declaration order and returns the first constant whose code
     * equals the argument. A null argument matches nothing, because equals on a non-null code
     * returns false for null, so it reaches the exception below.
     */
    public static AcExtraFunc instance(String code) {
        for (AcExtraFunc item : values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }

        // Builds the list of known codes for the error message in declaration order, e.g.
        // "AcExtraFunc[20200I,20200J,202008,...]".
        StringBuilder sb = new StringBuilder();
        sb.append(AcExtraFunc.class.getSimpleName()).append("[");
        for (AcExtraFunc item : values()) {
            sb.append(item.code).append(",");
        }
        // Drops the trailing comma left by the loop; with fourteen constants the builder always
        // ends in a comma here, so the bracket is never removed.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");

        // An unknown code is a caller error; the message joins the rejected code, printed as
        // "null" for a null argument, with the list built above.
        throw new IllegalArgumentException(code + " is not a constant in " + sb.toString());
    }

    /**
     * Builds the command parameters for switching this extra on (value true) or off (value false
     * or null). The device's version string selects the key naming and the boolean selects the
     * value. The returned map is the one from getDefaultParams with entries added or overwritten,
     * so a put here replaces any default with the same key. A value that is not a Boolean fails
     * with ClassCastException.
     */
    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice device, @Nullable Object value) {
        // Every path below writes into this map and returns it, so callers receive the default
        // entries plus whatever this method adds.
        Map<String, String> params = device.getDefaultParams();
        // Added before the switch for every constant and every value: "2.18" always gets "20200h"
        // set to "302000", and both new versions always get halfDegreeSettingStatus "false".
        if("2.18".equals(device.getVersion())) {
            params.put("20200h", "302000");
        } else if("2.18new".equals(device.getVersion())) {
            params.put("halfDegreeSettingStatus", "false");
        } else if ("2.18snew".equals(device.getVersion())){
            params.put("halfDegreeSettingStatus", "false");
        }

        // A null value means off: extraBool stays false and each branch that writes anything
        // writes its off value.
        boolean extraBool = false;
        if (value != null) {
            // Unboxing cast; a non-Boolean throws here, after the version-wide entry above has
            // already been put into the map.
            extraBool = (boolean)value;
        }

        // Each case checks "2.18", then "2.18new", then "2.18snew", and otherwise falls back. A
        // version matching none of these strings, including null, takes the last branch where the
        // case has one.
        switch (this) {
            // Example: version "2.18new" with value true returns the defaults plus
            // windDirectionVertical "8" and halfDegreeSettingStatus "false".
            case EXTRA_OPT_WIND_UP_DOWN:
                if("2.18".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("202004", "302008");
                    } else {
                        params.put("202004", "302000");
                    }
                } else if("2.18new".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("windDirectionVertical", "8");
                    } else {
                        params.put("windDirectionVertical", "0");
                    }
                } else if ("2.18snew".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("windDirectionVertical", "8");
                    } else {
                        params.put("windDirectionVertical", "0");
                    }
                } else {
                    // Fallback path: writes the vertical state under this constant's own code. For
                    // unit-air models the left-right key "20200J" is written alongside it, with
                    // "302007" when on and "302000" when off.
                    if (extraBool) {
                        params.put("20200I", "302008");
                        // isDeviceUnitAir also returns false when the device or its cloud device
                        // is null, so such devices get only the vertical entry.
                        if (isDeviceUnitAir(device))
                            params.put("20200J", "302007");
                    } else {
                        params.put("20200I", "302000");
                        if (isDeviceUnitAir(device))
                            params.put("20200J", "302000");
                    }
                }
                break;
            // Under "2.18" the left-right state goes to "20200n" rather than this constant's code,
            // and its off value there is "302001" instead of the "302000" the other "2.18" off
            // branches use.
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                if("2.18".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("20200n", "302008");
                    } else {
                        params.put("20200n", "302001");
                    }
                } else if("2.18new".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("windDirectionHorizontal", "7");
                    } else {
                        params.put("windDirectionHorizontal", "0");
                    }
                } else if ("2.18snew".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("windDirectionHorizontal", "7");
                    } else {
                        params.put("windDirectionHorizontal", "0");
                    }
                } else {
                    if (extraBool) {
                        params.put("20200J", "302007");
                    } else {
                        params.put("20200J", "302000");
                    }
                }
                break;
            case EXTRA_OPT_HEATING:
                if("2.18".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("202009", "302001");
                    } else {
                        params.put("202009", "302000");
                    }
                } else if("2.18new".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("electricHeatingStatus", "true");
                    } else {
                        params.put("electricHeatingStatus", "false");
                    }
                } else if ("2.18snew".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("electricHeatingStatus", "true");
                    } else {
                        params.put("electricHeatingStatus", "false");
                    }
                } else {
                    // Fallback heating is a key pair: the chosen key gets its own code as its
                    // value and its partner is set to an empty string. For example, true yields
                    // 202008→"202008" and 202007→"".
                    if (extraBool) {
                        params.put("202008", "202008");
                        params.put("202007", "");
                    } else {
                        params.put("202007", "202007");
                        params.put("202008", "");
                    }
                }
                break;
            // Under "2.18" health is written to "202008", which is the heating key on the fallback
            // path. Keys depend on version, so a key string alone does not identify a feature.
            case EXTRA_OPT_HEALTH:
                if("2.18".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("202008", "302001");
                    } else {
                        params.put("202008", "302000");
                    }
                } else if("2.18new".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("healthMode", "true");
                    } else {
                        params.put("healthMode", "false");
                    }
                } else if ("2.18snew".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("healthMode", "true");
                    } else {
                        params.put("healthMode", "false");
                    }
                } else {
                    // Same pairing as heating: true sets 202006→"202006" and blanks 202005, and
                    // false does the reverse.
                    if (extraBool) {
                        params.put("202006", "202006");
                        params.put("202005", "");
                    } else {
                        params.put("202005", "202005");
                        params.put("202006", "");
                    }
                }
                break;
            // Version "2.18" writes "20200d", and the new versions write lockStatus as "true" or
            // "false".
            case EXTRA_OPT_ELOCK://电子锁
                if("2.18".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("20200d", "302001");
                    } else {
                        params.put("20200d", "302000");
                    }
                } else if("2.18new".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("lockStatus", "true");
                    } else {
                        params.put("lockStatus", "false");
                    }
                } else if ("2.18snew".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("lockStatus", "true");
                    } else {
                        params.put("lockStatus", "false");
                    }
                } else {
                    // Pairing as above with 20200k and 20200j; whichever state is chosen, the
                    // other key is blanked.
                    if (extraBool) {
                        params.put("20200k", "20200k");
                        params.put("20200j", "");
                    } else {
                        params.put("20200j", "20200j");
                        params.put("20200k", "");
                    }
                }
                break;
            case EXTRA_OPT_MOVING:
                if("2.18".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("20200m", "302003");
                    } else {
                        params.put("20200m", "302000");
                    }
                } else if("2.18new".equals(device.getVersion())){
                    // For both new versions, value true yields humanSensingStatus "0" and false
                    // yields "3".
                    if (extraBool) {
                        params.put("humanSensingStatus", "0");
                    } else {
                        params.put("humanSensingStatus", "3");
                    }
                } else if ("2.18snew".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("humanSensingStatus", "0");
                    } else {
                        params.put("humanSensingStatus", "3");
                    }
                } else {
                    // Fallback moving writes "302003" or "302000" under this constant's own code,
                    // with no partner key.
                    if (extraBool) {
                        params.put("20200H", "302003");
                    } else {
                        params.put("20200H", "302000");
                    }
                }
                break;
            case EXTRA_OPT_CLEAN:
                if("2.18".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("20200s", "302001");
                    } else {
                        params.put("20200s", "302000");
                    }
                } else if("2.18new".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("selfCleaningStatus", "true");
                    } else {
                        params.put("selfCleaningStatus", "false");
                    }
                } else if ("2.18snew".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("selfCleaningStatus", "true");
                    } else {
                        params.put("selfCleaningStatus", "false");
                    }
                } else {
                    // Pairing with 20200m and 20200l. Under "2.18", "20200m" is the moving key
                    // instead, so the same key string carries different features per version.
                    if (extraBool) {
                        params.put("20200m", "20200m");
                        params.put("20200l", "");
                    } else {
                        params.put("20200l", "20200l");
                        params.put("20200m", "");
                    }
                }
                break;
            case EXTRA_OPT_HUMIDIFY:
                if ("2.18".equals(device.getVersion())) {
                    if (extraBool) {
                        params.put("20200p", "302001");
                    } else {
                        params.put("20200p", "302000");
                    }
                } else if("2.18new".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("humidificationStatus", "true");
                    } else {
                        params.put("humidificationStatus", "false");
                    }
                } else if ("2.18snew".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("humidificationStatus", "true");
                    } else {
                        params.put("humidificationStatus", "false");
                    }
                }  else {
                    // Pairing with 20200a and 202009; under "2.18", "202009" is the heating key.
                    if (extraBool) {
                        params.put("20200a", "20200a");
                        params.put("202009", "");
                    } else {
                        params.put("202009", "202009");
                        params.put("20200a", "");
                    }
                }
                break;
            case EXTRA_OPT_NEW_WIND:
                if ("2.18".equals(device.getVersion())) {
                    if (extraBool) {
                        params.put("20200o", "302001");
                    } else {
                        params.put("20200o", "302000");
                    }
                } else if("2.18new".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("freshAirStatus", "true");
                    } else {
                        params.put("freshAirStatus", "false");
                    }
                } else if ("2.18snew".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("freshAirStatus", "true");
                    } else {
                        params.put("freshAirStatus", "false");
                    }
                } else {
                    // Pairing with 202004 and 202003; under "2.18", "202004" carries the up-down
                    // swing instead.
                    if (extraBool) {
                        params.put("202004", "202004");
                        params.put("202003", "");
                    } else {
                        params.put("202003", "202003");
                        params.put("202004", "");
                    }
                }
                break;
            // Sleep writes only on the fallback path. For the three named versions the result is
            // the defaults plus the version-wide entry.
            case EXTRA_OPT_SLEEP:
                if("2.18".equals(device.getVersion())){
                } else if("2.18new".equals(device.getVersion())){
                } else if ("2.18snew".equals(device.getVersion())){
                } else {
                    if (extraBool) {
                        params.put("20200o", "302001");
                    } else {
                        params.put("20200o", "302000");
                    }
                }
                break;
            // Purify has branches only for the two new versions; "2.18" and all other versions get
            // only the defaults and the version-wide entry.
            case EXTRA_OPT_PURIFY:
                if("2.18new".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("pm2p5CleaningStatus", "true");
                    } else {
                        params.put("pm2p5CleaningStatus", "false");
                    }
                } else if ("2.18snew".equals(device.getVersion())){
                    // On "2.18snew" a single purify call changes several settings. Turning it on
                    // also sets windSpeed "3" and electric heating off, and turning it off also
                    // clears health mode and ch2o cleaning.
                    if (extraBool) {
                        params.put("pm2p5CleaningStatus", "true");
                        params.put("windSpeed", "3");
                        params.put("electricHeatingStatus", "false");
                    } else {
                        params.put("pm2p5CleaningStatus", "false");
                        params.put("healthMode", "false");
                        params.put("ch2oCleaningStatus", "false");
                    }
                }
                break;
            // No version writes a feature-specific entry, so the result is the defaults plus the
            // version-wide entry, whatever the value.
            case EXTRA_OPT_PURIFY_AUTO:
                if("2.18".equals(device.getVersion())){
                } else if("2.18new".equals(device.getVersion())){
                } else if ("2.18snew".equals(device.getVersion())){
                }
                break;
            // The value is ignored: for both new versions cleaningTimeStatus is always "true",
            // even when value is false or null.
            case EXTRA_OPT_CLEAN_TIME_STATUS:
                if("2.18".equals(device.getVersion())){
                } else if("2.18new".equals(device.getVersion())) {
                    params.put("cleaningTimeStatus", "true");
                } else if ("2.18snew".equals(device.getVersion())){
                    params.put("cleaningTimeStatus", "true");
                }
                break;
            // Screen display has no fallback branch, so versions other than the three named ones
            // get only the defaults.
            case EXTRA_OPT_SCREEN_DISPLAY:
                if("2.18".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("20200g", "302001");
                    } else {
                        params.put("20200g", "302000");
                    }
                } else if("2.18new".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("screenDisplayStatus", "true");
                    } else {
                        params.put("screenDisplayStatus", "false");
                    }
                } else if ("2.18snew".equals(device.getVersion())){
                    if (extraBool) {
                        params.put("screenDisplayStatus", "true");
                    } else {
                        params.put("screenDisplayStatus", "false");
                    }
                }
                break;
        }
        // Returns the same map instance obtained from getDefaultParams, not a copy made here.
        return params;
    }

    /**
     * True only when the device and its cloud device are non-null and the product model passes
     * either of DeviceTypeHelper's excluded-model checks. Short-circuiting keeps getProductModel
     * from being called on a null cloud device.
     */
    private boolean isDeviceUnitAir(AirDevice device) {
        return device != null
                && device.getCloudDevice() != null
                && (DeviceTypeHelper.getInstance().isFirstExcludedModel(device.getCloudDevice().getProductModel())
                        || DeviceTypeHelper.getInstance().isSecondExcludedModel(device.getCloudDevice().getProductModel()));
    }

    /**
     * Returns the code given at construction; for a constant found by instance it equals the code
     * that was looked up.
     */
    public String getCode() {
        return code;
    }

}
