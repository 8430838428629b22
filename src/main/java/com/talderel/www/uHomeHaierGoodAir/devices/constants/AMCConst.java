/*
 * Holds the command keys and values for another device type. CmdName lists operation, setting and
 * status keys, and CmdValue lists the strings that go with them. Codes are used as key-value
 * pairs, and "321000" recurs in nearly every value group, so a value's meaning comes only from the
 * key it is paired with. Several keys match AMPConst and APConst, e.g. OPEN_DEVICE "221001", so
 * the class chosen must follow the device type. There are no methods or state.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.constants;

public class AMCConst {
    /**
     * The switch keys differ from ACConst: OPEN_DEVICE is 221001 here but 202002 there.
     */
    public interface CmdName {
        // 操作
        public static final String OPEN_DEVICE = "221001";
        public static final String CLOSE_DEVICE = "221002";
        /**
         * These OPERATION_* keys match AMPConst's OPERATION_* keys one for one: 2000ZV, 2000ZT,
         * 2000ZY, 2000ZZ, 2000ZW, 2000ZX and 2000ZU.
         */
        public static final String OPERATION_TEMP = "2000ZV";
        public static final String OPERATION_OSPF = "2000ZT";
        public static final String OPERATION_QUERY_WARN = "2000ZY";
        public static final String OPERATION_QUERY_STATUS = "2000ZZ";
        public static final String OPERATION_HEARTBEAT = "2000ZW";
        public static final String OPERATION_END_WARN = "2000ZX";
        public static final String OPERATION_END_MARK = "2000ZU";

        // 设置
        public static final String SETTING_MODE = "221003";
        public static final String SETTING_WIND = "221004";
        public static final String SETTING_HUMIDITY = "221005";
        public static final String SETTING_TIMMER = "221006";
        public static final String SETTING_TIMMER_TIME_LENTH = "221007";
        public static final String SETTING_SLEEP = "221008";
        public static final String SETTING_LOCK = "221009";
        public static final String SETTING_RESOUND = "22100b";
        public static final String SETTING_LIGHT = "22100a";

        // 状态
        public static final String ENVIRONMENT_OPERATIVE_FULIZI = "621002";
        public static final String ENVIRONMENT_OPERATIVE_YAJIZHUANGTAI = "621003";
        public static final String ENVIRONMENT_OPERATIVE_JINGHUAQI_STATUS = "621004";
        public static final String ENVIRONMENT_OPERATIVE_JIASHI_STATUS = "621005";
        public static final String ENVIRONMENT_OPERATIVE_CHUSHI_STATUS = "621006";
        public static final String ENVIRONMENT_OPERATIVE_TEMPERATURE_ROOM = "621007";
        public static final String ENVIRONMENT_OPERATIVE_SHIDU_ROOM = "621008";
        public static final String ENVIRONMENT_OPERATIVE_PM_LEVEL = "621009";
        public static final String ENVIRONMENT_OPERATIVE_VOC_LEVEL = "62100a";
        public static final String ENVIRONMENT_OPERATIVE_PM_VALUE = "62100b";
        public static final String ENVIRONMENT_OPERATIVE_DELETE_FORCE = "6210ZV";

        /**
         * OPERATIVE_MODE is 621001, just below the ENVIRONMENT_OPERATIVE_ run, and pairs with the
         * ENVIRONMENT_OPERATIVE_MODE_* values.
         */
        public static final String OPERATIVE_MODE = "621001";
        public static final String ALARM_STOPED = "521000";
    }

    /**
     * OPEN_DEVICE and CLOSE_DEVICE repeat the CmdName strings exactly, so either interface gives
     * the same switch code.
     */
    public interface CmdValue {
        // 开关设备
        public static final String CLOSE_DEVICE = "221002"; // 关闭设备
        public static final String OPEN_DEVICE = "221001"; // 打开设备

        // 模式下的属性/指令值
        public static final String MODE_SMART = "321000";
        public static final String MODE_PURIFY = "321001";
        public static final String MODE_HUMIDIFY = "321002";
        public static final String MODE_DEHUMIDIFY = "321004";
        public static final String MODE_PURIFY_DEHUMIDIFY = "321005";
        public static final String MODE_PURIFY_HUMIDIFY = "321003";
        public static final String MODE_BLOWING = "321006";

        // 风速属性/指令值
        public static final String WIND_HIGH = "321002";
        public static final String WIND_VERY_HIGH = "321001";
        public static final String WIND_MEDIUM = "321003";
        public static final String WIND_LOW = "321004";
        public static final String WIND_AUTOMATIC = "321000";
        public static final String WIND_MUTED = "321005";

        // 加湿湿度属性/指令值
        public static final String SETTING_HUMIDITY_AU = "321000";
        public static final String SETTING_HUMIDITY_CO = "321001";
        public static final String SETTING_HUMIDITY_40 = "321002";
        public static final String SETTING_HUMIDITY_45 = "321003";
        public static final String SETTING_HUMIDITY_50 = "321004";
        public static final String SETTING_HUMIDITY_55 = "321005";
        public static final String SETTING_HUMIDITY_60 = "321006";
        public static final String SETTING_HUMIDITY_65 = "321007";
        public static final String SETTING_HUMIDITY_70 = "321008";
        public static final String SETTING_HUMIDITY_75 = "321009";
        public static final String SETTING_HUMIDITY_80 = "32100a";

        // 睡眠 值
        public final static String SETTING_SLEEP_ON = "321001";
        public final static String SETTING_SLEEP_OFF = "321000";

        // 锁定
        public static final String SETTING_LOCK_NONE = "321000";
        public static final String SETTING_LOCK_HAVE = "321001";
        // 定时
        public static final String SETTING_TIMMER_NONE = "321000";
        public static final String SETTING_TIMMER_ON = "321001";
        public static final String SETTING_TIMMER_OFF = "321002";
        // 灯
        public static final String SETTING_LIGHT_OFF = "321000";
        public static final String SETTING_LIGHT_ON = "321001";
        // 蜂鸣器
        public static final String SETTING_RESOUND_OFF = "321001";
        public static final String SETTING_RESOUND_ON = "321000";

        // 运行状态  值
        public static final String ENVIRONMENT_OPERATIVE_FULIZI_ON = "321001";
        public static final String ENVIRONMENT_OPERATIVE_FULIZI_OFF = "321000";
        public static final String ENVIRONMENT_OPERATIVE_YAJIZHUANGTAI_ON = "321001";
        public static final String ENVIRONMENT_OPERATIVE_YAJIZHUANGTAI_OFF = "321000";
        public static final String ENVIRONMENT_OPERATIVE_JINGHUAQI_STATUS_HAVE = "321001";
        public static final String ENVIRONMENT_OPERATIVE_JINGHUAQI_STATUS_NONE = "321000";
        public static final String ENVIRONMENT_OPERATIVE_JIASHI_STATUS_HAVE = "321001";
        public static final String ENVIRONMENT_OPERATIVE_JIASHI_STATUS_NONE = "321000";
        public static final String ENVIRONMENT_OPERATIVE_CHUSHI_STATUS_HAVE = "321001";
        public static final String ENVIRONMENT_OPERATIVE_CHUSHI_STATUS_NONE = "321000";

        /**
         * PM levels 1 to 5 map to 321000 through 321004, so level 3 is 321002. VOC levels 1 to 4
         * follow the same rule.
         */
        public static final String ENVIRONMENT_OPERATIVE_PM_LEVEL_1 = "321000";
        public static final String ENVIRONMENT_OPERATIVE_PM_LEVEL_2 = "321001";
        public static final String ENVIRONMENT_OPERATIVE_PM_LEVEL_3 = "321002";
        public static final String ENVIRONMENT_OPERATIVE_PM_LEVEL_4 = "321003";
        public static final String ENVIRONMENT_OPERATIVE_PM_LEVEL_5 = "321004";

        public static final String ENVIRONMENT_OPERATIVE_VOC_LEVEL_1 = "321000";
        public static final String ENVIRONMENT_OPERATIVE_VOC_LEVEL_2 = "321001";
        public static final String ENVIRONMENT_OPERATIVE_VOC_LEVEL_3 = "321002";
        public static final String ENVIRONMENT_OPERATIVE_VOC_LEVEL_4 = "321003";

        /**
         * DELETE_FORCE runs the other way from the status flags above: NONE is 321001 and HAVE is
         * 321000.
         */
        public static final String ENVIRONMENT_OPERATIVE_DELETE_FORCE_NONE = "321001";
        public static final String ENVIRONMENT_OPERATIVE_DELETE_FORCE_HAVE = "321000";

        public static final String ENVIRONMENT_OPERATIVE_MODE_NORMAL = "321000";
        public static final String ENVIRONMENT_OPERATIVE_MODE_DEFROST = "321000";

        /**
         * NULL is Java null, so NULL.equals(x) throws NullPointerException. Compare with == or
         * Objects.equals instead.
         */
        public static final String NULL = null;

    }
}
