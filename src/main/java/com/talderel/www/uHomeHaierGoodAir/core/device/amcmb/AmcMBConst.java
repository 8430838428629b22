/*
 * Constant strings for this purifier's SDK protocol. CmdName holds the attribute names. They are
 * used as keys both when AmcMBDevice reads the attribute map and when the command enums build
 * name/value maps. CmdValue holds the string values those attributes are compared against or set
 * to.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amcmb;

public class AmcMBConst {
    /**
     * Each name is used unchanged as a map key, so a renamed value must still match the device's
     * attribute name exactly, spaces and slashes included.
     */
    public static interface CmdName {
        final String SWITCH = "Switch";

        final String SWITCH_PLASMA = "Switch_Plasma";

        //temp
        final String TEMP = "temp";

        final String DUST_AIR_QUALITY = "Dust_Air_Quality";

        /**
         * 湿度
         */
        final String HUMIDITY = "humidity";

        //Wind_Velocity
        final String WIND_VELOCITY = "Wind_Velocity";

        /**
         * auto
         */
        final String AUTO = "auto";


        //sleep
        final String SLEEP = "sleep";

        //Child_Security_Lock
        final String CHILD_SECURITY_LOCK = "Child_Security_Lock";

        final String AIR_SENSITIVITY = "Air_Sensitivity";

        final String COUNTDOWN_ON_MIN = "CountDown_On_min";

        final String COUNTDOWN_OFF_MIN = "CountDown_Off_min";

        //LED_Air_Quality
        final String LED_AIR_QUALITY = "LED_Air_Quality";

        //Fault_Dust_Sensor
        final String FAULT_DUST_SENSOR = "Fault_Dust_Sensor";

        //Filter_Life
        final String FILTER_LIF = "Filter_Life";

        //Fault_Motor
        final String FAULT_MOTOR = "Fault_Motor";

        //Fault_Air_Sensors
        final String FAULT_AIR_SENSORS = "Fault_Air_Sensors";

        //uv on/off
        final String UV_ON_OFF = "uv on/off";
        //baifeng-on/off
        final String BAIFENG_ON_OFF = "baifeng-on/off";

        //报警信息的类型.
        final String ALARMCANCEL = "alarmCancel";
    }

    /**
     * Every value is a String because attribute values are compared with equals against these
     * constants, never parsed, when choosing a level or a toggle state.
     */
    public static interface CmdValue {

        /**
         * A constant holding null, kept alongside the string values.
         */
        String NULL = null;
        String ZERO = "0";
        String ONE = "1";
        String TWO = "2";
        String THREE = "3";
        String FOUR = "4";
        String FIVE = "5";
        String SIX = "6";
        String boolFalse = "false";
        String boolTrue = "true";


    }
}
