/*
 * Turns the choice of an air conditioner fan speed into a command map. Each constant holds a speed
 * code; "4" is not used. instance() is the strict reverse lookup. getNew218AcWind is the lenient
 * one and defaults to AUTOMATIC. parseCommand writes the speed code and clears the half-degree
 * flag.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.nb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;

import java.util.Map;

/**
 * 空调风例
 * 数据点属性值-“1”为高风、“2”为中风、“3”为低风、“5”为自动风
 */
public enum AcWind implements Command {
    /**
     * The codes are "1", "2", "3" and "5"; AcMode and AcExtraFunc write "3" and "5" directly
     * instead of using these constants.
     */
    HIGH(AcConst.CmdValue.ONE),// 高风速
    MEDIUM(AcConst.CmdValue.TWO),// 中风速
    LOW(AcConst.CmdValue.THREE),// 低风速
    AUTOMATIC(AcConst.CmdValue.FIVE);// 自动风速

    private String code;

    private AcWind(String code) {
        if (code != null) {
            this.code = code;
        } else {
            throw new java.lang.IllegalArgumentException("code may not be null");
        }
    }

    /**
     * A linear search; "4", null or any other code without a match throws
     * IllegalArgumentException.
     */
    public static AcWind instance(final String code) {
        AcWind instance;
        for (AcWind value : values()) {
            if (value.code.equals(code)) {
                instance = value;
                return instance;
            }
        }
        StringBuilder buf = new StringBuilder();
        buf.append(AcWind.class.getSimpleName() + "[");
        for (AcWind value : values()) {
            buf.append(value.code).append(",");
        }
        buf.deleteCharAt(buf.length() - 1);
        buf.append("]");

        throw new IllegalArgumentException(code + " is not a constant in " + buf.toString());
    }

    /**
     * 获取new 218 ac风速
     */
    public static AcWind getNew218AcWind(String code) {
        // Any unmatched string, for example "4" or "", returns AUTOMATIC; a null code throws
        // NullPointerException from the switch on a String.
        AcWind result;
        switch (code) {
            case AcConst.CmdValue.ONE:
                result = HIGH;
                break;
            case AcConst.CmdValue.TWO:
                result = MEDIUM;
                break;
            case AcConst.CmdValue.THREE:
                result = LOW;
                break;
            case AcConst.CmdValue.FIVE:
                result = AUTOMATIC;
                break;
            default:
                result = AUTOMATIC;
                break;
        }
        return result;
    }

    /**
     * data is ignored; the speed comes only from this constant.
     */
    @Override
    public Map<String, String> parseCommand(@NonNull NbAirConditioner nbAirConditioner, @Nullable Object data) {
        Map<String, String> dps = nbAirConditioner.buildCommandMap();
        dps.put(AcConst.CmdName.WINDSPEED, getCode());
        dps.put(AcConst.CmdName.HALFDEGREESETTINGSTATUS, AcConst.CmdValue.boolFalse);
        return dps;
    }

    public String getCode() {
        return code;
    }

    /**
     * The argument is ignored and the result is the same as getCode().
     */
    public String getCode(String data) {
        return getCode();
    }

}
