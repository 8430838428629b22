package com.talderel.www.uHomeHaierGoodAir.core.device.amp;

/**
 * 设备指令常量
 */
public class AmpConst {
    // 指令名
    public interface CmdName {
        /**
         * Command names share the 2210xx prefix and reported indicators use 6210xx, so a code's
         * prefix tells a sent setting from a reported value.
         */
        String HUMIDIFICATION = "221009";// 加湿模式code
        String OPEN_DEVICE = "221001";// 打开设备
        String CLOSE_DEVICE = "221002";// 关闭设备
        String MODE = "221003";// 设备status：待机 智能 睡眠
        String SETTING_HUMIDIFICATION = "22100f";// 加湿设置
        String WIND = "221004";// 风速级别
        String GUIDE_PLATE = "221006";// 导风板
        String FRAGRANCE_KIND = "221005";// 香氛种类
        String LED_DISPLAY = "22100b";// 灯带控制：开：321001，关闭：321000
        String TIMING_CLOSE_DEVICE = "22100e";// 定时关机打开标示；关闭=321000；打开=321001
        String TIMING_CLOSE_DEVICE_HOUR = "221007";// 定时关机时长（小时）
        String TIMING_CLOSE_DEVICE_MINUTE = "221008";// 定时关机时长（分钟）
        String TIMING_ICON = "22100d";// 定时图标
        String CHILD_LOCK = "22100c";// 童锁
        String HEALTH_ANION = "22100g";// 健康负离子
        String RING_HUMMER = "22100a";// 提示音

        // 以下为设备上报的指标项
        String AIR_QUALITY = "62100a";// 空气质量指标
        String CO2_VALUE = "62100e";// 二氧化碳指标
        String FORMALDEHYDE_VALUE = "62100c";// 甲醛指标
        String PM25_VALUE = "62100b";// PM2.5指标
        String VOC_VALUE = "62100d";// VOC指标
        String INDOOR_HUMIDITY = "621009";// 室内湿度指标
        String INDOOR_TEMPERATURE = "621008";// 室内温度
        String STRAINERS1_USE_TIME = "62100f";// 滤网1使用时间
        String STRAINERS2_USE_TIME = "62100g";// 滤网2使用时间
        String STRAINERS3_USE_TIME = "62100h";// 滤网3使用时间
        String STRAINERS4_USE_TIME = "62100i";// 滤网4使用时间

        /**
         * This value is sent as a command name, although it shares the 5210xx prefix with no other
         * entry here.
         */
        String ALARM_STOPED = "521000";// 关闭蜂鸣器

        String STRAINER_CHANGE_WARN = "621001";// 滤网更换警示
        String INDOOR_TEMPERATURE_SENSOR = "621002";// 室内温度传感器
        String INDOOR_HUMIDITY_SENSOR = "621003";// 室内湿度传感器
        String PM25_SENSOR = "621004";// PM2.5传感器
        String FORMALDEHYDE_SENSOR = "621005";// 甲醛传感器
        String VOC_SENSOR = "621006";// VOC传感器
        String CO2_SENSOR = "621007";// CO2传感器

        String FORCE_DELETE = "6020ZV";// 强制删除设备的指令
        String OPERATION_END_MARK = "2000ZU";
        String OPERATION_OSPF = "2000ZT";
        String OPERATION_TEMP = "2000ZV";
        /**
         * The 2000Zx codes are operations, not device attributes, so they never appear as keys
         * next to the 2210xx settings.
         */
        String OPERATION_HEARTBEAT = "2000ZW";// 心跳包指令
        String OPERATION_END_WARN = "2000ZX";
        String OPERATION_QUERY_WARN = "2000ZY";// 查询告警
        String OPERATION_QUERY_STATUS = "2000ZZ";// 查询状态
    }

    // 指令value
    public interface CmdValue {
        /**
         * Values are reused across attributes: 321000 means standby, off, general, no sensor or
         * excellent depending on the command name it is paired with, so a value must always be
         * read together with its name.
         */
        String MODE_NONE = "321000";// 待机
        String MODE_AUTO = "321001";// 智能
        String MODE_SLEEP = "321002";// 睡眠
        String MODE_STERILIZATION = "321003";// 消毒
        String MODE_AUTO_STERILIZATION = "321004";// 智能+消毒
        String MODE_SLEEP_STERILIZATION = "321005";// 睡眠+消毒
        String MODE_FRESH = "321006";// 健康新风
        String MODE_HUMIDIFICATION_PEACE_QUIET = "321007";// 安静加湿
        String MODE_AIR_PEACE_QUIET = "321008";// 安静换气
        String MODE_FAST_PURIFY = "321009";// 急速净化
        String HUMIDIFICATION_NONE = "321000"; // 加湿模式无
        String HUMIDIFICATION_HAVE = "321001"; // 加湿模式有
        /**
         * These two repeat the command names OPEN_DEVICE and CLOSE_DEVICE rather than using the
         * 3210xx value range.
         */
        String CLOSE_DEVICE = "221002"; // 关机
        String OPEN_DEVICE = "221001"; // 开机
        String GUIDE_PLATE_GENERAL = "321000";// 导风板常规
        String GUIDE_PLATE_SWING = "321001"; // 导风板大摆
        String GUIDE_PLATE_ARBITRARILY = "321002"; // 导风板任意
        String CO2_SENSOR_NONE = "321000";// 二氧化碳传感器，设备不支持此特性
        String CO2_SENSOR_HAVE = "321001";// 二氧化碳传感器，设备支持此特性
        String FORMALDEHYDE_SENSOR_NONE = "321000";// 甲醛传感器，设备不支持此特性
        String FORMALDEHYDE_SENSOR_HAVE = "321001";// 甲醛传感器，设备支持此特性
        String HUMIDIFICATION_VALUE_NONE = "321000";// 加湿回显不支持
        String AIR_QUALITY_1 = "321000";// 优
        String AIR_QUALITY_2 = "321001";// 良
        String AIR_QUALITY_3 = "321002";// 差
        String AIR_QUALITY_4 = "321003";// 非常好
        String AIR_QUALITY_5 = "321004";// 爆表
        String AIR_QUALITY_6 = "321005";// 无
        String PM25_SENSOR_NONE = "321000";// PM2.5传感器，设备不支持此特性
        String PM25_SENSOR_HAVE = "321001";// PM2.5传感器，设备支持此特性
        String STRAINER_CHANGE_WARN_NONE = "321000";// 滤网更换警示，设备正常
        String STRAINER_CHANGE_WARN_HAVE = "321001";// 滤网更换警示，设备存在异常
        String INDOOR_HUMIDITY_SENSOR_NONE = "321000";// 室内湿度传感器，设备不支持此特性
        String INDOOR_HUMIDITY_SENSOR_HAVE = "321001";// 室内湿度传感器，设备支持此特性
        String INDOOR_TEMPERATURE_SENSOR_NONE = "321000";// 室内温度传感器，设备不支持此特性
        String INDOOR_TEMPERATURE_SENSOR_HAVE = "321001";// 室内温度传感器，设备支持此特性
        /**
         * DO maps to 321000 and UNDO to 321001, the reverse of the on and off order most other
         * pairs here follow.
         */
        String RING_HUMMER_DO = "321000";// 提示音：关=321000，音=321001
        String RING_HUMMER_UNDO = "321001";// 提示音：关=321000，音=321001
        String FRAGRANCE_KIND_NONE = "321000";// 无
        String FRAGRANCE_KIND_EUCALYPTUS = "321001";// 桉树
        String FRAGRANCE_KIND_GREEN_TEA = "321002";// 绿茶
        String FRAGRANCE_KIND_GREEN_GRASS = "321003";// 绿草地
        String FRAGRANCE_KIND_LEMON = "321004";// 柠檬
        String FRAGRANCE_KIND_ROSE = "321005";// 玫瑰
        String FRAGRANCE_KIND_SWEET_ORANGE = "321006";// 甜橙
        String VOC_SENSOR_NONE = "321000";// VOC传感器，设备不支持此特性
        String VOC_SENSOR_HAVE = "321001";// VOC传感器，设备支持此特性
        String LOCK_NONE = "321000";// 无锁
        String LOCK_HAVE = "321001";// 有锁
        String TIMING_CLOSE_DEVICE_NONE = "321000";// 无
        String TIMING_CLOSE_DEVICE_HAVE = "321001";// 有
        String LED_DISPLAY_CLOSE = "321000";// 灯关
        String LED_DISPLAY_OPEN = "321001";// 灯开
        /**
         * Wind levels are not in speed order: high is 321000, mid 321001, low 321002, mute 321003
         * and auto 321004.
         */
        String WIND_HIGH = "321000";// 风速档位高
        String WIND_MID = "321001";// 风速档位中
        String WIND_MUTE = "321003";// 风速档位静音
        String WIND_LOW = "321002";// 风速档位低
        String WIND_AUTO = "321004";// 风速档位自动
        /**
         * Unlike the other flags, "none" is 321001 and "have" is 321000 here.
         */
        String TIMING_ICON_NONE = "321001";// 定时图标无
        String TIMING_ICON_HAVE = "321000";// 定时图标有
        String HEALTH_ANION_NONE = "321000";// 健康负离子无
        String HEALTH_ANION_HAVE = "321001";// 健康负离子有

        /**
         * Null constant; the enum constructors throw when given this as a code.
         */
        String NULL = null;
    }
}
