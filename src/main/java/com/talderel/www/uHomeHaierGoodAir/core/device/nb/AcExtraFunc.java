/*
 * Turns on/off switches for an air conditioner's extra functions into command maps. Each constant
 * holds the property key that it toggles. parseCommand starts from the map that
 * NbAirConditioner.buildCommandMap returns, reads the Boolean argument as on or off, and writes
 * the matching value. Some switches write a key's own true/false state. Others use numeric codes,
 * and a few also change related keys.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.nb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;

import java.util.Map;

/**
 * 开关扩展功能代码
 */

public enum AcExtraFunc implements Command {
    /**
     * The constructor argument is the property key that this switch controls; instance() searches
     * these keys.
     */
    EXTRA_OPT_WIND_UP_DOWN(AcConst.CmdName.WINDDIRECTIONVERTICAL),
    EXTRA_OPT_WIND_LEFT_RIGHT(AcConst.CmdName.WINDDIRECTIONHORIZONTAL),
    EXTRA_OPT_HEATING(AcConst.CmdName.ELECTRICHEATINGSTATUS),
    EXTRA_OPT_HEALTH(AcConst.CmdName.HEALTHMODE),
    EXTRA_OPT_ELOCK(AcConst.CmdName.LOCKSTATUS),
    EXTRA_OPT_MOVING(AcConst.CmdName.HUMANSENSINGSTATUS),
    EXTRA_OPT_CLEAN(AcConst.CmdName.SELFCLEANINGSTATUS),
    EXTRA_OPT_HUMIDIFY(AcConst.CmdName.HUMIDIFICATIONSTATUS),
    EXTRA_OPT_NEW_WIND(AcConst.CmdName.FRESHAIRSTATUS),
    EXTRA_OPT_PURIFY(AcConst.CmdName.PM2P5CLEANINGSTATUS),
    EXTRA_OPT_PURIFY_AUTO(AcConst.CmdName.AIR_PURIFY_AUTO),
    EXTRA_OPT_CLEAN_TIME_STATUS(AcConst.CmdName.CLEANINGTIMESTATUS),
    EXTRA_OPT_SCREEN_DISPLAY(AcConst.CmdName.SCREENDISPLAYSTATUS);

    /**
     * Holds the constant's property key; the constructor guarantees it is never null.
     */
    private String code;

    /**
     * Rejects a null key at enum class initialisation, so instance() can call equals on every code
     * without a null check.
     */
    AcExtraFunc(String code) {
        if (code != null) {
            this.code = code;
        } else {
            throw new java.lang.IllegalArgumentException("code may not be null");
        }
    }

    /**
     * Does a linear search in declaration order and returns the first constant whose key equals
     * the argument; for example, "healthMode" returns EXTRA_OPT_HEALTH. A null or unknown key does
     * not return null; it falls through to the exception below.
     */
    public static AcExtraFunc instance(final String code) {
        AcExtraFunc instance;
        for (AcExtraFunc value : values()) {
            if (value.code.equals(code)) {
                instance = value;
                return instance;
            }
        }

        // Builds an error message that lists all valid keys, for example
        // "AcExtraFunc[windDirectionVertical,...,screenDisplayStatus]".
        StringBuilder buf = new StringBuilder();
        buf.append(AcExtraFunc.class.getSimpleName() + "[");
        for (AcExtraFunc value : values()) {
            buf.append(value.code).append(",");
        }
        // Removes the trailing comma; this is safe because the enum always has constants, so the
        // buffer always ends with one.
        buf.deleteCharAt(buf.length() - 1);
        buf.append("]");

        throw new IllegalArgumentException(code + " is not a constant in " + buf.toString());
    }

    /**
     * Changes the map that buildCommandMap returns and adds the half-degree flag as "false" before
     * the per-switch values are written.
     */
    @Override
    public Map<String, String> parseCommand(@NonNull NbAirConditioner nbAirConditioner, @Nullable Object data) {
        Map<String, String> dps = nbAirConditioner.buildCommandMap();
        dps.put(AcConst.CmdName.HALFDEGREESETTINGSTATUS, AcConst.CmdValue.boolFalse);
        boolean isOpen = false;
        // A null data counts as off; a non-null data must be a Boolean, because otherwise the cast
        // throws ClassCastException.
        if (data != null)
            isOpen = (boolean) data;
        switch (this) {
            // Vertical wind on sends "8" (AcUpDownWind.WINDAUTO) and off sends "0" (WINDRIGIDITY),
            // rather than true or false.
            case EXTRA_OPT_WIND_UP_DOWN:
                if (isOpen)
                    dps.put(AcConst.CmdName.WINDDIRECTIONVERTICAL, AcConst.CmdValue.EIGHT);
                else
                    dps.put(AcConst.CmdName.WINDDIRECTIONVERTICAL, AcConst.CmdValue.ZERO);
                break;
            // Horizontal wind on sends "7" and off sends "0".
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                if (isOpen)
                    dps.put(AcConst.CmdName.WINDDIRECTIONHORIZONTAL, AcConst.CmdValue.SEVEN);
                else
                    dps.put(AcConst.CmdName.WINDDIRECTIONHORIZONTAL, AcConst.CmdValue.ZERO);
                break;
            case EXTRA_OPT_HEATING:
                if (isOpen)
                    dps.put(AcConst.CmdName.ELECTRICHEATINGSTATUS, AcConst.CmdValue.boolTrue);
                else
                    dps.put(AcConst.CmdName.ELECTRICHEATINGSTATUS, AcConst.CmdValue.boolFalse);
                break;
            case EXTRA_OPT_HEALTH:
                if (isOpen)
                    dps.put(AcConst.CmdName.HEALTHMODE, AcConst.CmdValue.boolTrue);
                else
                    dps.put(AcConst.CmdName.HEALTHMODE, AcConst.CmdValue.boolFalse);
                break;
            case EXTRA_OPT_ELOCK:
                if (isOpen)
                    dps.put(AcConst.CmdName.LOCKSTATUS, AcConst.CmdValue.boolTrue);
                else
                    dps.put(AcConst.CmdName.LOCKSTATUS, AcConst.CmdValue.boolFalse);
                break;
            // The mapping is inverted compared with the other switches: on sends "0" and off sends
            // "3".
            case EXTRA_OPT_MOVING:
                if (isOpen)
                    dps.put(AcConst.CmdName.HUMANSENSINGSTATUS, AcConst.CmdValue.ZERO);
                else
                    dps.put(AcConst.CmdName.HUMANSENSINGSTATUS, AcConst.CmdValue.THREE);
                break;
            case EXTRA_OPT_CLEAN:
                if (isOpen)
                    dps.put(AcConst.CmdName.SELFCLEANINGSTATUS, AcConst.CmdValue.boolTrue);
                else
                    dps.put(AcConst.CmdName.SELFCLEANINGSTATUS, AcConst.CmdValue.boolFalse);
                break;
            case EXTRA_OPT_HUMIDIFY:
                if (isOpen)
                    dps.put(AcConst.CmdName.HUMIDIFICATIONSTATUS, AcConst.CmdValue.boolTrue);
                else
                    dps.put(AcConst.CmdName.HUMIDIFICATIONSTATUS, AcConst.CmdValue.boolFalse);
                break;
            case EXTRA_OPT_NEW_WIND:
                if (isOpen)
                    dps.put(AcConst.CmdName.FRESHAIRSTATUS, AcConst.CmdValue.boolTrue);
                else
                    dps.put(AcConst.CmdName.FRESHAIRSTATUS, AcConst.CmdValue.boolFalse);
                break;
            // Purify on also forces wind speed to "3" (AcWind.LOW) and turns electric heating off;
            // purify off also clears health mode and ch2o cleaning.
            case EXTRA_OPT_PURIFY:
                if (isOpen) {
                    dps.put(AcConst.CmdName.PM2P5CLEANINGSTATUS, AcConst.CmdValue.boolTrue);
                    dps.put(AcConst.CmdName.WINDSPEED, AcConst.CmdValue.THREE);
                    dps.put(AcConst.CmdName.ELECTRICHEATINGSTATUS, AcConst.CmdValue.boolFalse);
                } else {
                    dps.put(AcConst.CmdName.PM2P5CLEANINGSTATUS, AcConst.CmdValue.boolFalse);
                    dps.put(AcConst.CmdName.HEALTHMODE, AcConst.CmdValue.boolFalse);
                    dps.put(AcConst.CmdName.CH2OCLEANINGSTATUS, AcConst.CmdValue.boolFalse);
                }
                break;
            // This case ignores data and always sends "true", even when data is false or null.
            case EXTRA_OPT_CLEAN_TIME_STATUS:
                dps.put(AcConst.CmdName.CLEANINGTIMESTATUS, AcConst.CmdValue.boolTrue);
                break;

            case EXTRA_OPT_SCREEN_DISPLAY:
                if (isOpen)
                    dps.put(AcConst.CmdName.SCREENDISPLAYSTATUS, AcConst.CmdValue.boolTrue);
                else
                    dps.put(AcConst.CmdName.SCREENDISPLAYSTATUS, AcConst.CmdValue.boolFalse);
                break;
        }
        return dps;
    }

    /**
     * Returns the property key given to the constructor.
     */
    public String getCode() {
        return code;
    }
}
