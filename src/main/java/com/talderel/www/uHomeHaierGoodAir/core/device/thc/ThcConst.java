/*
 * Holds the string constants for this device type in two nested interfaces: CmdName for attribute
 * and command names and CmdValue for the values they take, grouped by the comments inside.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.thc;

public class ThcConst {


    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * referenced as ThcConst.CmdName.X.
     */
    public interface CmdName {
        String SEND_DATA = "";
        String PM_LEVEL = "";
        String SETTING_WIND = "";
        String SETTING_MODE = "";
        String ONOFFSTATUS = "";
        String PM_VALUE = "";
        String OUTDOOR_TEMP = "";
        String HEAT_BEAT = "";
        String FLATER_CLEAN = "";
        String FLATER_CLEAN_RESET = "";
        String SAVE = "";
        String SETTING_TEMP = "";
        String INDOOR_TEMP = "";

        /**
         * Names for the status query and alarm commands, kept apart from the setting names above.
         */
        String QUERRY_STATUS = "";
        String QUERRY_ALARM = "";
        String STOP_ALARM = "";
        String ALARM_STOPED = "";

        //comp
        String SETTING_MUTE = "";
        String SETTING_HEALTH = "";
        String SETTING_STRONG = "";
        String SETTING_ELECTRICAL_HEATING = "";
        String SETTING_NEW_WIND = "";
    }

    /**
     * Values are grouped by control, filter, mode, PM, wind, alarm and the comp switches; each
     * OPEN value has a matching CLOSE value.
     */
    public interface CmdValue {
        //control
        String OPEN_DEVICE = "";
        String CLOSE_DEVICE = "";

        //filter
        String HAS_FLATER_CLEAN = "";
        String NO_FLATER_CLEAN = "";

        String HAS_FLATER_RESET = "";
        String NO_FLATER_RESET = "";

        //mode
        String MODE_WIND = "";
        /**
         * Lists more modes than the two ThcMode constants.
         */
        String MODE_BYPASS = "";
        String MODE_HOT = "";
        String MODE_SMART = "";

        //pm
        String PM_LEVEL_YOU = "";
        String PM_LEVEL_LIANG = "";
        String PM_LEVEL_ZHONG = "";
        String PM_LEVEL_CHA = "";

        //wind
        String LOW_WIND = "";
        String MIDDLE_WIND = "";
        String HIGH_WIND = "";
        String AUTO_WIND = "";

        //alarm
        String NULL = "";
        String QUERRY_STATUS = "";
        String QUERRY_ALARM = "";
        String STOP_ALARM = "";

        //comp
        String OPEN_MUTE = "";
        String CLOSE_MUTE = "";
        String OPEN_HEALTH_ANION = "";
        String CLOSE_HEALTH_ANION = "";
        String OPEN_STRONG = "";
        String CLOSE_STRONG = "";
        String OPEN_ELECTRICAL_HEATING = "";
        String CLOSE_ELECTRICAL_HEATING = "";
        String OPEN_NEW_TREND = "";
        String CLOSE_NEW_TREND = "";
    }


}
