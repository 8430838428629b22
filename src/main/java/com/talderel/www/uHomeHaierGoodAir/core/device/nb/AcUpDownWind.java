/*
 * Turns the choice of a vertical wind direction for the air conditioner into a command map. Each
 * constant holds a direction code from "0" to "8". instance() and getNew218SAcUpDownWind both turn
 * a code back into a constant: instance() throws on unknown input, and the other method falls back
 * to WINDRIGIDITY. parseCommand writes the constant's own code under the vertical-direction key.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.nb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;

import java.util.Map;

/**
 * 上下风
 */
public enum AcUpDownWind implements Command {

    /**
     * The codes are "0" to "8" in declaration order, and AcExtraFunc uses "8" and "0" for swing on
     * and off.
     */
    WINDRIGIDITY("0"),//风挖低
    WINDUP("1"),//风向上
    WINDONE("2"),//风平1档
    WINDDOWN("3"),//风向下
    WINDTWO("4"),//风平2档
    WINDTHREE("5"),//风平3档
    WINDFOUR("6"),//风平4档
    WINDFIVE("7"),//风平5档
    WINDAUTO("8");//自动扫风

    private String code;

    private AcUpDownWind(String code) {
        if (code != null) {
            this.code = code;
        } else {
            throw new java.lang.IllegalArgumentException("code may not be null");
        }
    }

    /**
     * A linear search by code; for example, "3" returns WINDDOWN, and any code outside "0" to "8"
     * throws IllegalArgumentException.
     */
    public static AcUpDownWind instance(final String code) {
        AcUpDownWind instance;
        for (AcUpDownWind value : values()) {
            if (value.code.equals(code)) {
                instance = value;
                return instance;
            }
        }
        StringBuilder buf = new StringBuilder();
        buf.append(AcUpDownWind.class.getSimpleName() + "[");
        for (AcUpDownWind value : values()) {
            buf.append(value.code).append(",");
        }
        buf.deleteCharAt(buf.length() - 1);
        buf.append("]");

        throw new IllegalArgumentException(code + " is not a constant in " + buf.toString());
    }

    /**
     * 获取new 218 上下风AcUpDownWind
     */
    public static AcUpDownWind getNew218SAcUpDownWind(String code) {
        // Gives the same result as instance() for "0" to "8", but any other string, such as "9",
        // returns WINDRIGIDITY instead of throwing; a null code throws NullPointerException
        // because it is a switch on a String.
        AcUpDownWind result;
        switch (code) {
            case AcConst.CmdValue.ZERO:
                result = WINDRIGIDITY;
                break;
            case AcConst.CmdValue.ONE:
                result = WINDUP;
                break;
            case AcConst.CmdValue.TWO:
                result = WINDONE;
                break;
            case AcConst.CmdValue.THREE:
                result = WINDDOWN;
                break;
            case AcConst.CmdValue.FOUR:
                result = WINDTWO;
                break;
            case AcConst.CmdValue.FIVE:
                result = WINDTHREE;
                break;
            case AcConst.CmdValue.SIX:
                result = WINDFOUR;
                break;
            case AcConst.CmdValue.SEVEN:
                result = WINDFIVE;
                break;
            case AcConst.CmdValue.EIGHT:
                result = WINDAUTO;
                break;
            default:
                result = WINDRIGIDITY;
                break;
        }
        return result;
    }
    /**
     * Every case writes its own constant's code, so the result equals putting getCode() under
     * windDirectionVertical. data is ignored, and unlike the other commands the half-degree flag
     * is not added.
     */
    @Override
    public Map<String, String> parseCommand(@NonNull NbAirConditioner nbAirConditioner, @Nullable Object data) {
        Map<String, String> dps = nbAirConditioner.buildCommandMap();
        switch (this) {
            case WINDRIGIDITY:
                dps.put(AcConst.CmdName.WINDDIRECTIONVERTICAL, AcUpDownWind.WINDRIGIDITY.getCode());
                break;
            case WINDUP:
                dps.put(AcConst.CmdName.WINDDIRECTIONVERTICAL, AcUpDownWind.WINDUP.getCode());
                break;
            case WINDDOWN:
                dps.put(AcConst.CmdName.WINDDIRECTIONVERTICAL, AcUpDownWind.WINDDOWN.getCode());
                break;
            case WINDFIVE:
                dps.put(AcConst.CmdName.WINDDIRECTIONVERTICAL, AcUpDownWind.WINDFIVE.getCode());
                break;
            case WINDFOUR:
                dps.put(AcConst.CmdName.WINDDIRECTIONVERTICAL, AcUpDownWind.WINDFOUR.getCode());
                break;
            case WINDAUTO:
                dps.put(AcConst.CmdName.WINDDIRECTIONVERTICAL, AcUpDownWind.WINDAUTO.getCode());
                break;
            case WINDTHREE:
                dps.put(AcConst.CmdName.WINDDIRECTIONVERTICAL, AcUpDownWind.WINDTHREE.getCode());
                break;
            case WINDONE:
                dps.put(AcConst.CmdName.WINDDIRECTIONVERTICAL, AcUpDownWind.WINDONE.getCode());
                break;
            case WINDTWO:
                dps.put(AcConst.CmdName.WINDDIRECTIONVERTICAL, AcUpDownWind.WINDTWO.getCode());
                break;
        }
        return dps;
    }

    /**
     * Returns the direction code from the constructor.
     */
    public String getCode() {
        return code;
    }
}
