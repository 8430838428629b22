/*
 * Defines the name and value codes for this device type in the same CmdName/CmdValue split as
 * ATConst, but with its own codes. DAPConstGroup pairs the setting names with values.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

public class DAPConst {
    public static interface CmdValue{
        static final String NULL = null;
        /**
         * Open and close use the same string as name and value. Here open is "202002" and close is
         * "202001".
         */
        static final String OPEN_DEVICE = "202002";
        static final String CLOSE_DEVICE = "202001";

        /**
         * Values overlap across groups: "302001" is high wind speed, refrigeration mode and good
         * air quality, so a value has meaning only under its name.
         */
        static final String SETTING_WIND_SPEED_LOW = "302003";
        static final String SETTING_WIND_SPEED_HIGH = "302001";
        static final String SETTING_MODE_REFRIGERATION = "302001";
        static final String SETTING_MODE_BLOWING_IN = "302006";
        static final String AIR_QUALITY_EXCELLENT = "302000";
        static final String AIR_QUALITY_GOOD = "302001";
        static final String AIR_QUALITY_CENTRE = "302002";
        static final String AIR_QUALITY_BAD = "302003";

    }
    public static interface CmdName{
        static final String OPEN_DEVICE = "202002";
        static final String CLOSE_DEVICE = "202001";

        static final String SETTING_MODE = "20200D";
        static final String SETTING_WIND_SPEED = "20200F";
        static final String INDOOR_ENVIRONMENT_TEMPERATURE = "602001";
        static final String INDOOR_ENVIRONMENT_HUMIDITY = "602002";
        static final String AIR_QUALITY = "602004";
        static final String PM_LEVELE = "602005";
        static final String PM_VALUE = "602008";
        /**
         * These three names are the same strings as ATConst's OPERATION_END_WARN,
         * OPERATION_QUERY_WARN and OPERATION_QUERY_STATUS.
         */
        static final String STOP_ALARM = "2000ZX";
        static final String QUERY_ALARM = "2000ZY";
        static final String QUERY_ALARM_STATUS = "2000ZZ";
    }
}
