/*
 * Defines command keys and values for a purifier type. CmdName names each setting, status reading
 * and operation, and CmdValue lists the strings that go with them. A command is a key from CmdName
 * plus a value from the matching CmdValue group, e.g. WIND with WIND_LOW; the on/off codes have
 * the same string in both interfaces. "321000" recurs in nearly every value group, so a received
 * value is read by its key first. Key strings collide across classes with different names: MODE is
 * 221003 here but 221005 in APConst, where 221003 is FRAGRANCE_KIND.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.constants;

/**
 * 净化器命令常量：控制指令的对象和值
 */
public class AMPConst {

    /**
     * 指令创建时，Key的名称
     */
    public interface CmdName {
        // 操作
        public static final String OPEN_DEVICE = "221001"; // 打开设备
        public static final String CLOSE_DEVICE = "221002"; // 关闭设备

        /**
         * HUMIDIFICATION (221009) and SETTING_HUMIDIFICATION (22100f) are distinct keys. The
         * former pairs with the HUMIDIFICATION_NONE/HAVE values.
         */
        public static final String MODE = "221003"; // 模式
        public static final String WIND = "221004"; // 风
        public static final String FRAGRANCE_KIND = "221005"; // 香型
        public static final String GUIDE_PLATE = "221006"; // 导向板
        public static final String HUMIDIFICATION = "221009"; // 加湿开关
        /**
         * Timed shutdown spans three keys: hour, minute and TIMING_CLOSE_DEVICE. The last takes
         * TIMING_CLOSE_DEVICE_NONE or HAVE, and CmdValue lists no values for the hour and minute
         * keys.
         */
        public static final String TIMING_CLOSE_DEVICE_HOUR = "221007"; // 定时关闭小时
        public static final String TIMING_CLOSE_DEVICE_MINUTE = "221008"; // 定时关闭分钟
        public static final String TIMING_CLOSE_DEVICE = "22100e"; // 定时关闭指令
        public static final String LED_DISPLAY = "22100b"; // led灯光
        public static final String RING_HUMMER = "22100a"; // 按键蜂鸣器
        public static final String SETTING_HUMIDIFICATION = "22100f"; // 设置加湿
        public static final String CHILD_LOCK = "22100c"; // 童锁
        public static final String HEALTH_ANION = "22100g"; // 健康离子
        public static final String TIMING_ICON = "22100d"; // 定时灯是否显示

        // 状态
        public static final String INDOOR_TEMPERATURE_SENSOR = "621002"; // 室内温度传感器
        public static final String INDOOR_HUMIDITY_SENSOR = "621003"; // 室内湿度传感器
        public static final String PM25_SENSOR = "621004"; // pm2.5传感器
        public static final String FORMALDEHYDE_SENSOR = "621005"; // 甲醛传感器
        public static final String VOC_SENSOR = "621006"; // VOC传感器
        public static final String CO2_SENSOR = "621007"; // CO2传感器
        public static final String INDOOR_TEMPERATURE = "621008"; // 室内温度
        public static final String INDOOR_HUMIDITY = "621009"; // 室内湿度
        /**
         * STRAINER_CHANGE_WARN (621001) is declared after the sensor keys although its code is
         * lower. AIR_QUALITY pairs with AIR_QUALITY_1 to AIR_QUALITY_6.
         */
        public static final String STRAINER_CHANGE_WARN = "621001"; // 滤网更换警告
        public static final String AIR_QUALITY = "62100a"; // 空气质量
        public static final String PM25_VALUE = "62100b"; // pm2.5值
        /**
         * VOC_VALUE (62100d) and FORMALDEHYDE_VALUE (62100c) are declared in the reverse of their
         * code order.
         */
        public static final String VOC_VALUE = "62100d"; // VOC值
        public static final String FORMALDEHYDE_VALUE = "62100c"; // 甲醛值
        public static final String CO2_VALUE = "62100e"; // CO2值(ppm)
        /**
         * The four filter usage-time keys run 62100f, 62100g, 62100h and 62100i in filter order 1
         * to 4.
         */
        public static final String STRAINERS1_USE_TIME = "62100f"; // 初效滤网使用时间
        public static final String STRAINERS2_USE_TIME = "62100g"; // 苯氰净化网1
        // 使用时间
        public static final String STRAINERS3_USE_TIME = "62100h"; // 苯氰净化网2
        // 使用时间
        public static final String STRAINERS4_USE_TIME = "62100i"; // 高效滤网使用时间

        /**
         * These operation keys match AMCConst's OPERATION_* strings exactly. FORCE_DELETE (6020ZV)
         * equals ACConst.CmdName.FORCE_DELETE.
         */
        public static final String OPERATION_QUERY_STATUS = "2000ZZ"; // 查询状态
        public static final String OPERATION_TEMP = "2000ZV";
        public static final String OPERATION_OSPF = "2000ZT";
        public static final String OPERATION_QUERY_WARN = "2000ZY";
        public static final String OPERATION_HEARTBEAT = "2000ZW";
        public static final String OPERATION_END_WARN = "2000ZX";
        public static final String OPERATION_END_MARK = "2000ZU";
        public static final String FORCE_DELETE = "6020ZV"; // 强删
        /**
         * ALARM_STOPED 521000 is the same string in AMCConst, APConst and DAPConst, while ACConst
         * uses 502000.
         */
        public static final String ALARM_STOPED = "521000"; // 警报停止
    }

    /**
     * 指令创建时，Value数值
     */
    public interface CmdValue {
        /**
         * NULL is Java null, so NULL.equals(x) throws NullPointerException.
         */
        public static final String NULL = null;

        public static final String CLOSE_DEVICE = "221002"; // 关闭设备
        public static final String OPEN_DEVICE = "221001"; // 打开设备

        // 设定各个模式
        // “mode”
        public static final String MODE_NONE = "321000"; // 无
        public static final String MODE_AUTO = "321001"; // 自动
        public static final String MODE_SLEEP = "321002"; // 睡眠
        public static final String MODE_STERILIZATION = "321003"; // 杀菌
        public static final String MODE_AUTO_STERILIZATION = "321004"; // 自动杀菌
        public static final String MODE_SLEEP_STERILIZATION = "321005"; // 睡眠杀菌
        public static final String MODE_FRESH = "321006"; // 新风
        public static final String MODE_HUMIDIFICATION_PEACE_QUIET = "321007"; // 加湿静音
        public static final String MODE_AIR_PEACE_QUIET = "321008"; // 空净静音
        public static final String MODE_FAST_PURIFY = "321009"; // 快速净化

        // “wind”
        public static final String WIND_HIGH = "321000"; // 高速风
        public static final String WIND_MID = "321001"; // 中速风
        public static final String WIND_LOW = "321002"; // 低速风
        public static final String WIND_MUTE = "321003"; // 静音风
        public static final String WIND_AUTO = "321004"; // 自动风

        // “fragrance”
        public static final String FRAGRANCE_KIND_NONE = "321000"; // 无香型
        public static final String FRAGRANCE_KIND_EUCALYPTUS = "321001"; // 桉叶香型
        public static final String FRAGRANCE_KIND_GREEN_TEA = "321002"; // 绿茶香型
        public static final String FRAGRANCE_KIND_GREEN_GRASS = "321003"; // 青草香型
        public static final String FRAGRANCE_KIND_LEMON = "321004"; // 柠檬香型
        public static final String FRAGRANCE_KIND_ROSE = "321005"; // 玫瑰香型
        public static final String FRAGRANCE_KIND_SWEET_ORANGE = "321006"; // 甜橙香型

        // “guide_plate”
        public static final String GUIDE_PLATE_GENERAL = "321000"; // 一般开关导向板
        public static final String GUIDE_PLATE_SWING = "321001"; // 摇摆开关导向板
        public static final String GUIDE_PLATE_ARBITRARILY = "321002"; // 任意开关导向板

        // 加湿
        public static final String HUMIDIFICATION_NONE = "321000"; // 无加湿功能
        public static final String HUMIDIFICATION_HAVE = "321001"; // 含有加湿功能
        public static final String HUMIDIFICATION_VALUE_NONE = "321000"; // 加湿值为无加湿功能
        // 灯光
        public static final String LED_DISPLAY_CLOSE = "321000"; // 灯关
        public static final String LED_DISPLAY_OPEN = "321001";// 灯开
        // 按键蜂鸣器
        public static final String RING_HUMMER_DO = "321000"; // 蜂鸣器打开
        public static final String RING_HUMMER_UNDO = "321001";// 蜂鸣器关闭
        // 定时
        public static final String TIMING_CLOSE_DEVICE_NONE = "321000"; // 定时关闭 指令 无
        public static final String TIMING_CLOSE_DEVICE_HAVE = "321001"; // 定时关闭 指令 有
        // 童锁
        public static final String LOCK_NONE = "321000";
        public static final String LOCK_HAVE = "321001";
        // 定时灯
        public static final String TIMING_ICON_NONE = "321001";
        public static final String TIMING_ICON_HAVE = "321000";

        // 传感器
        public static final String INDOOR_TEMPERATURE_SENSOR_NONE = "321000";
        public static final String INDOOR_TEMPERATURE_SENSOR_HAVE = "321001";
        public static final String INDOOR_HUMIDITY_SENSOR_NONE = "321000";
        public static final String INDOOR_HUMIDITY_SENSOR_HAVE = "321001";
        public static final String PM25_SENSOR_NONE = "321000";
        public static final String PM25_SENSOR_HAVE = "321001";
        public static final String FORMALDEHYDE_SENSOR_NONE = "321000";
        public static final String FORMALDEHYDE_SENSOR_HAVE = "321001";
        public static final String VOC_SENSOR_NONE = "321000";
        public static final String VOC_SENSOR_HAVE = "321001";
        public static final String CO2_SENSOR_NONE = "321000"; // 无CO2传感器
        public static final String CO2_SENSOR_HAVE = "321001"; // 有CO2传感器
        public static final String STRAINER_CHANGE_WARN_NONE = "321000";
        public static final String STRAINER_CHANGE_WARN_HAVE = "321001";
        public static final String HEALTH_ANION_NONE = "321000";
        public static final String HEALTH_ANION_HAVE = "321001";

        // 空气质量
        public static final String AIR_QUALITY_1 = "321000";
        public static final String AIR_QUALITY_2 = "321001";
        public static final String AIR_QUALITY_3 = "321002";
        public static final String AIR_QUALITY_4 = "321003";
        public static final String AIR_QUALITY_5 = "321004";
        public static final String AIR_QUALITY_6 = "321005";

    }

}
