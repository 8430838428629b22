/*
 * Lists the command keys and values for an air purifier. CmdName holds keys for operations,
 * settings and status readings, and CmdValue holds the strings that go with them. A CmdName key
 * travels with a value from the CmdValue group of the same name, e.g. GUIDE_PLATE with
 * GUIDE_PLATE_SWING. Some key names match AMPConst but their codes differ: MODE is 221005 here and
 * 221003 there. There are no methods or state.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.constants;

/**
 * 空气净化器命令常量
 */

public class APConst {
    /**
     * 指令创建时，Key的名称
     */
    public interface CmdName {
        // 操作
        public static final String OPEN_DEVICE = "221001"; // 打开设备
        public static final String CLOSE_DEVICE = "221002"; // 关闭设备
        /**
         * These use the same strings as AMPConst's OPERATION_QUERY_STATUS, OPERATION_QUERY_WARN
         * and OPERATION_END_WARN.
         */
        public static final String QUERY_STATUS = "2000ZZ"; // 查询状态
        public static final String QUERY_ALARM = "2000ZY"; // 查询警报
        public static final String STOP_ALARM = "2000ZX"; // 停止警报

        /**
         * The setting keys are not in code order: FRAGRANCE_KIND 221003 and TIMING_CLOSE_DEVICE
         * 221004 are both below MODE 221005.
         */
        public static final String MODE = "221005"; // 模式
        public static final String WIND = "221006"; // 风
        public static final String FRAGRANCE_KIND = "221003"; // 香型
        public static final String GUIDE_PLATE = "221007"; // 导风板
        public static final String LOCK = "221009"; // 锁屏
        /**
         * The status keys run from 621001 to 621006. PM25_VALUE (621002) is declared after the
         * rest.
         */
        public static final String TOTAL_TIME_USED = "621001"; // 滤网累计使用时长
        public static final String WORKING_CONDITION = "621003"; // 工作状态
        public static final String STRAINER_CHANGE_WARN = "621004"; // 滤网更换警告
        public static final String HUMIDITY = "621005"; // 实时湿度
        public static final String AIR_QUALITY = "621006"; // 空气质量
        public static final String PM25_VALUE = "621002"; // 实时PM2.5值
        public static final String ALARM_STOPED = "521000"; // 警报停止

        public static final String TIMING_CLOSE_DEVICE = "221004"; // 定时关闭设备
        /**
         * HUMIDIFICATION pairs with HUMIDIFICATION_NONE/HAVE. SETTING_HUMIDIFICATION (22100a) is a
         * separate key.
         */
        public static final String HUMIDIFICATION = "221008";
        public static final String SETTING_HUMIDIFICATION = "22100a"; // 设置加湿
    }

    /**
     * 指令创建时，Value数值
     */
    public interface CmdValue {
        /**
         * NULL is Java null, so NULL.equals(x) throws NullPointerException.
         */
        public static final String NULL = null;


        /**
         * The on/off value strings equal the CmdName keys, so the same code serves as both key and
         * value.
         */
        public static final String CLOSE_DEVICE = "221002"; // 关闭设备
        public static final String OPEN_DEVICE = "221001"; // 打开设备


        //mode
        public static final String MODE_NONE = "321000"; // 无
        public static final String MODE_SMART = "321001"; // 智能
        public static final String MODE_SLEEP = "321002"; // 睡眠
        public static final String MODE_STERILIZATION = "321003"; // 杀菌
        public static final String MODE_AUTO_STERILIZATION = "321004"; // 自动杀菌
        public static final String MODE_SLEEP_STERILIZATION = "321005"; // 睡眠杀菌
        public static final String MODE_FRESH = "321006"; // 新风
        public static final String MODE_HUMIDIFICATION_PEACE_QUIET = "321007"; // 加湿静音
        public static final String MODE_AIR_PEACE_QUIET = "321008"; // 空净静音

        //wind
        public static final String WIND_HIGH = "321000"; // 高速风
        public static final String WIND_MID = "321001"; // 中速风
        public static final String WIND_LOW = "321002"; // 低速风
        public static final String WIND_MUTE = "321003"; // 静音风
        public static final String WIND_AUTO = "321004"; // 自动风

        //fragrance_kind
        public static final String FRAGRANCE_KIND_NONE = "321000"; // 无香型
        public static final String FRAGRANCE_KIND_EUCALYPTUS = "321001"; // 桉叶香型
        public static final String FRAGRANCE_KIND_GREEN_TEA = "321002"; // 绿茶香型
        public static final String FRAGRANCE_KIND_GREEN_GRASS = "321003"; // 青草香型
        public static final String FRAGRANCE_KIND_LEMON = "321004"; // 柠檬香型
        public static final String FRAGRANCE_KIND_ROSE = "321005"; // 玫瑰香型
        public static final String FRAGRANCE_KIND_SWEET_ORANGE = "321006"; // 甜橙香型

        //guide_plate
        public static final String GUIDE_PLATE_GENERAL = "321000"; // 一般开关导向板
        public static final String GUIDE_PLATE_SWING = "321001"; // 摇摆开关导向板
        public static final String GUIDE_PLATE_ARBITRARILY = "321002"; // 任意开关导向板

        //timing_close_device
        public static final String TIMING_CLOSE_DEVICE_NONE = "321000"; // 定时关闭 指令 无
        public static final String TIMING_CLOSE_DEVICE_1_HOUR = "321001"; // 定时关闭设备时间1小时
        public static final String TIMING_CLOSE_DEVICE_2_HOUR = "321002"; // 定时关闭设备时间2小时
        public static final String TIMING_CLOSE_DEVICE_4_HOUR = "321003"; // 定时关闭设备时间4小时
        public static final String TIMING_CLOSE_DEVICE_8_HOUR = "321004"; // 定时关闭设备时间8小时

        //working_condition
        public static final String WORKING_CONDITION_NORMAL = "321000"; // 运行状态 正常状态
        public static final String WORKING_CONDITION_CONFIG = "321001"; // 运行状态 配置状态

        //strainer_change_warn
        public static final String STRAINER_CHANGE_WARN_NONE = "321000"; // 无滤网更换警报
        public static final String STRAINER_CHANGE_WARN_HAVE = "321001"; // 有滤网更换警报

        //lock
        public static final String LOCK_NONE = "321000"; // 无锁屏功能
        public static final String LOCK_HAVE = "321001"; // 含有锁屏功能

        //加湿 设置
        public static final String HUMIDIFICATION_NONE = "321000";
        public static final String HUMIDIFICATION_HAVE = "321001";

        //加湿 指令
        public static final String SETTING_HUMIDIFICATION = "22100a";

        //air_quality
        public static final String AIR_QUALITY_1 = "321000";
        public static final String AIR_QUALITY_2 = "321001";
        public static final String AIR_QUALITY_3 = "321002";
        public static final String AIR_QUALITY_4 = "321003";
        public static final String AIR_QUALITY_5 = "321004";

    }


}
