/*
 * Lists the vertical air-direction settings of an air conditioner, each holding a code, and writes
 * the chosen setting into a device's default params. parseCommand acts only on an AirConditioner:
 * "2.18" devices get the constant's code under "202004", "2.18new" and "2.18snew" devices get a
 * digit from "0" to "8" under "windDirectionVertical", and other versions get nothing added.
 * getCode(version) returns the same values through three lookup tables, while
 * getNew218AcUpDownWind and getNew218SAcUpDownWind turn a digit back into a constant. instance
 * finds a constant by its code and throws when none matches.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ac;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.HashMap;
import java.util.Map;

/**
 * 上下扫风
 * <p/>
 */
public enum AcUpDownWind implements Command {
    /**
     * Codes run from "302000" to "302008" in declaration order, and the digit tables and the
     * parseCommand switch follow that same order, from "0" to "8".
     */
    WINDRIGIDITY("302000"),//风向固定
    WINDUP("302001"),//向上45度
    WINDONE("302002"),//向上22.5度
    WINDDOWN("302003"),//向下22.5度
    WINDTWO("302004"),//向下45度
    WINDTHREE("302005"),//向下90度
    WINDFOUR("302006"),//向下112.5度
    WINDFIVE("302007"),//向下180度
    WINDAUTO("302008");

    /**
     * An identity table: for "2.18" getCode(version) returns the code itself, the same value
     * parseCommand puts under "202004".
     */
    private static final Map<String, String> CODE_V10_V218_MAP = new HashMap<>();

    static {
        CODE_V10_V218_MAP.put(WINDRIGIDITY.getCode(), WINDRIGIDITY.getCode()); //风向固定
        CODE_V10_V218_MAP.put(WINDUP.getCode(), WINDUP.getCode());//向上45度
        CODE_V10_V218_MAP.put(WINDONE.getCode(), WINDONE.getCode()); //向上22.5度
        CODE_V10_V218_MAP.put(WINDDOWN.getCode(), WINDDOWN.getCode());//向下22.5度
        CODE_V10_V218_MAP.put(WINDTWO.getCode(), WINDTWO.getCode());
        CODE_V10_V218_MAP.put(WINDTHREE.getCode(), WINDTHREE.getCode());
        CODE_V10_V218_MAP.put(WINDFOUR.getCode(), WINDFOUR.getCode());
        CODE_V10_V218_MAP.put(WINDFIVE.getCode(), WINDFIVE.getCode());
        CODE_V10_V218_MAP.put(WINDAUTO.getCode(), WINDAUTO.getCode());//自动
    }

    /**
     * Digits for "2.18new" that match the "windDirectionVertical" values parseCommand sends and
     * are reversed by getNew218AcUpDownWind, so all three must change together.
     */
    private static final Map<String, String> CODE_V10_V218NEW_MAP = new HashMap<>();

    static {
        CODE_V10_V218NEW_MAP.put(WINDRIGIDITY.getCode(), "0"); //风向固定
        CODE_V10_V218NEW_MAP.put(WINDUP.getCode(), "1");//向上45度
        CODE_V10_V218NEW_MAP.put(WINDONE.getCode(), "2"); //向上22.5度
        CODE_V10_V218NEW_MAP.put(WINDDOWN.getCode(), "3");//向下22.5度
        CODE_V10_V218NEW_MAP.put(WINDTWO.getCode(), "4");
        CODE_V10_V218NEW_MAP.put(WINDTHREE.getCode(), "5");
        CODE_V10_V218NEW_MAP.put(WINDFOUR.getCode(), "6");
        CODE_V10_V218NEW_MAP.put(WINDFIVE.getCode(), "7");
        CODE_V10_V218NEW_MAP.put(WINDAUTO.getCode(), "8");//自动
    }

    /**
     * The same digits for "2.18snew", reversed by getNew218SAcUpDownWind.
     */
    private static final Map<String, String> CODE_V10_V218SNEW_MAP = new HashMap<>();

    static {
        CODE_V10_V218SNEW_MAP.put(WINDRIGIDITY.getCode(), "0"); //风向固定
        CODE_V10_V218SNEW_MAP.put(WINDUP.getCode(), "1");//向上45度
        CODE_V10_V218SNEW_MAP.put(WINDONE.getCode(), "2"); //向上22.5度
        CODE_V10_V218SNEW_MAP.put(WINDDOWN.getCode(), "3");//向下22.5度
        CODE_V10_V218SNEW_MAP.put(WINDTWO.getCode(), "4");
        CODE_V10_V218SNEW_MAP.put(WINDTHREE.getCode(), "5");
        CODE_V10_V218SNEW_MAP.put(WINDFOUR.getCode(), "6");
        CODE_V10_V218SNEW_MAP.put(WINDFIVE.getCode(), "7");
        CODE_V10_V218SNEW_MAP.put(WINDAUTO.getCode(), "8");//自动
    }

    /**
     * Never null after construction, so instance can call equals on it directly.
     */
    private String code;

    private AcUpDownWind(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * Scans in declaration order; the codes are distinct, so at most one constant matches, and a
     * null or unknown code reaches the exception below.
     */
    public static AcUpDownWind instance(String code) {
        for (AcUpDownWind item : AcUpDownWind.values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }

        // The message lists every code, as in "AcUpDownWind[302000,...,302008]", and deleteCharAt
        // drops the comma appended after the last code.
        StringBuilder sb = new StringBuilder();
        sb.append(AcUpDownWind.class.getSimpleName())
                .append("[");
        for (AcUpDownWind item : AcUpDownWind.values()) {
            sb.append(item.code).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");

        throw new IllegalArgumentException(code + " is not a constant in " + sb.toString());
    }


    /**
     * Reverses the "2.18new" table: "0" to "8" give the constants in declaration order, and any
     * other string falls back to WINDRIGIDITY. A null code throws NullPointerException from the
     * switch on String.
     */
    public static AcUpDownWind getNew218AcUpDownWind(String code) {
        AcUpDownWind mode;
        switch (code) {
            case "0":
                mode = WINDRIGIDITY;
                break;
            case "1":
                mode = WINDUP;
                break;
            case "2":
                mode = WINDONE;
                break;
            case "3":
                mode = WINDDOWN;
                break;
            case "4":
                mode = WINDTWO;
                break;
            case "5":
                mode = WINDTHREE;
                break;
            case "6":
                mode = WINDFOUR;
                break;
            case "7":
                mode = WINDFIVE;
                break;
            case "8":
                mode = WINDAUTO;
                break;
            default:
                mode = WINDRIGIDITY;
                break;
        }
        return mode;
    }

    /**
     * Has the same body as getNew218AcUpDownWind and is applied to the "2.18snew" digits.
     */
    public static AcUpDownWind getNew218SAcUpDownWind(String code) {
        AcUpDownWind mode;
        switch (code) {
            case "0":
                mode = WINDRIGIDITY;
                break;
            case "1":
                mode = WINDUP;
                break;
            case "2":
                mode = WINDONE;
                break;
            case "3":
                mode = WINDDOWN;
                break;
            case "4":
                mode = WINDTWO;
                break;
            case "5":
                mode = WINDTHREE;
                break;
            case "6":
                mode = WINDFOUR;
                break;
            case "7":
                mode = WINDFIVE;
                break;
            case "8":
                mode = WINDAUTO;
                break;
            default:
                mode = WINDRIGIDITY;
                break;
        }
        return mode;
    }
    /**
     * param is not read. Only AirConditioner devices get an entry added; any other device gets its
     * default params back as they are.
     */
    @Override
    public Map<String, String> parseCommand(@NonNull final AirDevice device, @Nullable Object param) {
        Map<String, String> params = device.getDefaultParams();
        if (device instanceof AirConditioner) {
            // Logs every call under the tag "devuser" with the constant's name, e.g. "acupdownwind
            // = WINDAUTO".
            Log.i("devuser", "acupdownwind = "+this.toString());
            // Each case writes one entry: "2.18" puts the constant's code under "202004",
            // "2.18new" and "2.18snew" put its digit under "windDirectionVertical", and any other
            // version, null included, adds nothing. These values equal getCode(version), so a
            // change to the tables needs the same change here.
            switch (this) {
                case WINDRIGIDITY:// 风向固定
                    if ("2.18".equals(device.getVersion())) {
                        params.put("202004", "302000");//风向固定
                    } else if ("2.18new".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "0");
                    } else if ("2.18snew".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "0");
                    }
                    break;
                case WINDUP:// 向上45度
                    if ("2.18".equals(device.getVersion())) {
                        params.put("202004", "302001");//向上45度
                    } else if ("2.18new".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "1");
                    } else if ("2.18snew".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "1");
                    }
                    break;
                case WINDONE://向上22.5度
                    if ("2.18".equals(device.getVersion())) {
                        params.put("202004", "302002");//向上22.5度
                    } else if ("2.18new".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "2");
                    } else if ("2.18snew".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "2");
                    }
                    break;
                case WINDDOWN://向下22.5度
                    if ("2.18".equals(device.getVersion())) {
                        params.put("202004", "302003");//向下22.5度
                    } else if ("2.18new".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "3");
                    } else if ("2.18snew".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "3");
                    }
                    break;
                case WINDTWO://向下45度
                    if ("2.18".equals(device.getVersion())) {
                        params.put("202004", "302004");//向下45度
                    } else if ("2.18new".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "4");
                    } else if ("2.18snew".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "4");
                    }
                    break;

                case WINDTHREE://向下90度
                    if ("2.18".equals(device.getVersion())) {
                        params.put("202004", "302005");//向下90度
                    } else if ("2.18new".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "5");
                    } else if ("2.18snew".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "5");
                    }
                    break;
                case WINDFOUR://向下112.5度
                    if ("2.18".equals(device.getVersion())) {
                        params.put("202004", "302006");//向下112.5度
                    } else if ("2.18new".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "6");
                    } else if ("2.18snew".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "6");
                    }
                    break;
                case WINDFIVE://向下180度
                    if ("2.18".equals(device.getVersion())) {
                        params.put("202004", "302007");//向下180度
                    } else if ("2.18new".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "7");
                    } else if ("2.18snew".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "7");
                    }
                    break;
                case WINDAUTO://上下自动扫风
                    if ("2.18".equals(device.getVersion())) {
                        params.put("202004", "302008");//上下自动扫风
                    } else if ("2.18new".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "8");
                    } else if ("2.18snew".equals(device.getVersion())) {
                        params.put("windDirectionVertical", "8");
                    }
                    break;
                // With the nine constants as declared, each one has its own case, so this default
                // is not reached.
                default:
                    break;
            }
        }
        return params;
    }

    /**
     * Returns the version-independent code, which is also the key into all three tables.
     */
    public String getCode() {
        return code;
    }

    /**
     * Picks the table by exact version string: "2.18" returns the code unchanged, "2.18new" and
     * "2.18snew" return its digit (e.g. WINDAUTO gives "8"), and any other version, null included,
     * falls back to getCode().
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
