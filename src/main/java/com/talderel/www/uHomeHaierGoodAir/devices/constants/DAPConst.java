/*
 * Holds the command keys and values for one more device type, reusing ACConst's strings.
 * OPEN_DEVICE 202002, SETTING_MODE 20200D, SETTING_WIND_SPEED 20200F and the air-quality values
 * 302000 to 302003 all match ACConst. CmdValue has only two modes, two wind speeds and four
 * air-quality levels, so other codes of these kinds have no constant here.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.constants;

public class DAPConst {
    public interface CmdName {
        public static final String OPEN_DEVICE = "202002";
        public static final String CLOSE_DEVICE = "202001";

        public static final String INDOOR_ENVIRONMENT_TEMPERATURE = "602001";
        public static final String INDOOR_ENVIRONMENT_HUMIDITY = "602002";
        public static final String AIR_QUALITY = "602004";
        public static final String PM25_LEVELE = "602005";

        public static final String QUERY_STATUS = "2000ZZ"; // 查询状态
        public static final String QUERY_ALARM = "2000ZY"; // 查询警报
        public static final String STOP_ALARM = "2000ZX"; // 停止警报
        /**
         * This alarm-stop key is 521000, like AMCConst and APConst, and not ACConst's 502000.
         */
        public static final String ALARM_STOPED = "521000"; // 警报停止

        public static final String SETTING_MODE = "20200D";
        public static final String SETTING_WIND_SPEED = "20200F";
        public static final String PM25 = "602008";

    }

    public interface CmdValue {
        public static final String OPEN_DEVICE = "202002";
        public static final String CLOSE_DEVICE = "202001";
        // 制冷
        public static final String SETTING_MODE_REFRIGERATION = "302001";
        // 送风
        public static final String SETTING_MODE_BLOWING_IN = "302006";

        // 风速
        public static final String SETTING_WIND_SPEED_HIGH = "302001";
        public static final String SETTING_WIND_SPEED_LOW = "302003";
        // 优
        public static final String AIR_QUALITY_EXCELLENT = "302000";
        // 良
        public static final String AIR_QUALITY_GOOD = "302001";
        // 中
        public static final String AIR_QUALITY_CENTRE = "302002";
        // 差
        public final static String AIR_QUALITY_BAD = "302003";
        /**
         * NULL is Java null, unlike ACConst's empty-string NULL, so NULL.equals(x) throws
         * NullPointerException.
         */
        public static final String NULL = null;

    }
}
