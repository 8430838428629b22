/*
 * Holds the attribute codes and attribute values, as plain strings, that APConstMethod sends to a
 * device or compares with what it reads back. CmdName holds the attribute codes and CmdValue holds
 * the values, and all comparisons are done with String.equals.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

/** 属性名称及取值 */
public class APNewConst {
    /**
     * The inline headers group these codes into sensors, app commands, room air and alarms.
     * APConstMethod refers by name only to OPEN_DEVICE, CLOSE_DEVICE, FORMASORSE_IN_ROOM,
     * QUERY_ALARM and STOP_ALARM, and writes its other codes as literals.
     */
    public interface CmdName {
        /* 传感器 */
        String TEMPSORSE_IN_ROOM = "621002";// 是否有温度传感器
        String HUMIDYSORSE_IN_ROOM = "621003";// 是否有湿度传感器
        String PMSORSE_IN_ROOM = "621004";// 是否有PM25传感器
        String FORMASORSE_IN_ROOM = "621005";// 是否有甲醛传感器
        String PM = "62100b";// PM
        String Formaldehyde = "62100c";
        String VOC = "62100d";

        /* 操作  app发送指令*/
        String OPEN_DEVICE = "221001";/*开机*/
        String CLOSE_DEVICE = "221002";/* 关机 */
        String MODE = "221003";/* 模式 */
        String WIND = "221004";/* 风量 */
        String FRAGRANCE_KIND = "221005";/* 香味种类 */
        String GUIDE_PLATE = "221006";/* 导风板 */
        String TIMING_CLOSE_DEVICE_HOUR = "221007";/* 定时关机—小时 */
        String TIMING_CLOSE_DEVICE_MiNITER = "221008";/* 定时关机—分钟 */
        String HUMIDIFICATION = "221009";/* 加湿 */

        String TIME_ICON = "22100d";/* 时间ICON */
        String TIMING_CLOSE_DEVICE = "22100e";/* 定时关机 */
        String SETTING_HUMIDIFICATION = "22100f";/* 设置加湿 */
        String LOCK = "22100c";/* 锁定 */
        String HEALTH = "22100g";/* 健康 */
        String SCREEN_SHOW = "22100b";/* 屏显 */
        String ECHO = "22100a";/* 回音 */

        /* 室内空气 */
        String HUMIDIFICATION_IN_ROOM = "621009";// 湿度
        String TEMPERATURE_IN_ROOM = "621008";// 温度
        String AIR_QUALITY = "62100a";// 空气质量
        String CO2 = "62100e";

        /* 报警指令 */
        String STRAINER_CHANGE_WARN = "621001";// 滤网更换报警
        /**
         * queryWarn and stopWarn send these two codes with a null value.
         */
        String QUERY_ALARM = "2000ZY";/* 主动请求报警 */
        String STOP_ALARM = "2000ZX";/* 停止报警 */
        String QUERY_ALARM_STATUS = "2000ZZ";/* APP查询指定报警状态 */
    }

    /**
     * The same string stands for different things in different groups. For example, "321001" is
     * LOCK_HAVE, HUMIDIFICATION_HAVE, MODE_AUTO and WIND_MID, so a value has meaning only
     * alongside the attribute code it was read from or written to. The wind values run from
     * WIND_HIGH "321000" down to lower wind, so their numeric order is not a speed scale.
     */
    public interface CmdValue {
        /* 不存在的状态或者功能 */
        String NULL = null;
        /** 值 */
        String TEMPSORSE_IN_ROOM_HAVE = "321001";
        /**
         * The NULL constant above is plain null, so unlike these constants it cannot be the
         * receiver of an equals call.
         */
        String TEMPSORSE_IN_ROOM_NONE = "321000";
        String HUMIDIFICATION_HAVE = "321001";/* 加湿开 */
        String HUMIDIFICATION_NONE = "321000";/* 加湿关 */
        String LOCK_HAVE = "321001"; /* 锁定 */
        String LOCK_NONE = "321000"; /* 未锁定 */

        String STRAINER_CHANGE_WARN_HAVE = "321001";// 滤网是否更换——是
        String STRAINER_CHANGE_WARN_NONE = "321000";// 滤网是否更换——否

        String FORMASORSE_IN_ROOM_HAVE = "321001";// 有甲醛传感器——有
        String FORMASORSE_IN_ROOM_NONE = "321000";// 有甲醛传感器——无

        String SCREEN_SHOW_OPEN = "321001";/* 屏显打开 */
        String SCREEN_SHOW_CLOSE = "321000";/* 屏显关闭 */
        /**
         * ECHO and TIME_ICON use "321000" for open and "321001" for close, the reverse of
         * SCREEN_SHOW and of the HAVE/NONE pairs.
         */
        String ECHO_OPEN = "321000";/* 回音开 */
        String ECHO_CLOSE = "321001";/* 回音关 */
        String TIME_ICON_OPEN = "321000";/* 时间icon-yes */
        String TIME_ICON_CLOSE = "321001";/* 时间icon-no */

        String PMSORSE_IN_ROOM_HAVE = "321001"; // PM2.5传感器——是
        String PMSORSE_IN_ROOM_NONE = "321000";// PM2.5传感器——否

        String TIME_OPEN_DEVICE = "321001";
        String TIME_CLOSE_DEVICE = "321000";
        String SETTING_HUM_NONE = "321000";

        /* 模式--值 */
        /* 自动模式 */
        String MODE_AUTO = "321001";
        /* 睡眠 */
        String MODE_SLEEP = "321002";
        /* 杀菌 */
        String MODE_STERILIZATION = "321003";
        /* 自动杀菌 */
        String MODE_AUTO_STERILIZATION = "321004";
        /* 睡眠杀菌 */
        String MODE_SLEEP_STERILIZATION = "321005";
        /* 新风 */
        String MODE_FRESH = "321006";
        /* 加湿安静 */
        String MODE_HUMIDIFICATION_PEACE_QUIET = "321007";
        /* 空气安静 */
        String MODE_AIR_PEACE_QUIET = "321008";
        /* 快速净化 */
        String MODE_FAST_CLEAR = "321009";
        /* 空 */
        String MODE_NONE = "321000";

        /* 风量--值 */
        /* 风量高 */
        String WIND_HIGH = "321000";
        /* 风量中 */
        String WIND_MID = "321001";
        /* 风量低 */
        String WIND_LOW = "321002";
        /* 静音 */
        String WIND_MUTE = "321003";
        /* 自动档 */
        String WIND_AUTO = "321004";

        /* 香味种类 */
        String FRAGRANCE_KIND_NONE = "321000";
        /**
         * The fragrance kinds run from "321001" to "321006", with "321000" meaning none.
         */
        String FRAGRANCE_KIND_EUCALYPTUS = "321001";
        String FRAGRANCE_KIND_GREEN_TEA = "321002";
        String FRAGRANCE_KIND_GREEN_GRASS = "321003";
        String FRAGRANCE_KIND_LEMON = "321004";
        String FRAGRANCE_KIND_ROSE = "321005";
        String FRAGRANCE_KIND_SWEET_ORANGE = "321006";

        /* 导风板 */
        /* 通用 */
        String GUIDE_PLATE_GENERAL = "321000";
        /* 摆风 */
        String GUIDE_PLATE_SWING = "321001";
        /* 任意 */
        String GUIDE_PLATE_ARBITRARILY = "321002";

        /* 空气质量 */
        /* 很差 */
        String AIR_QUALITY_6 = "321005";
        /* 差 */
        String AIR_QUALITY_5 = "321004";
        /* 一般 */
        String AIR_QUALITY_4 = "321003";
        /* 优 */
        String AIR_QUALITY_3 = "321002";
        /* 很优 */
        String AIR_QUALITY_2 = "321001";
        /* 最优 */
        String AIR_QUALITY_1 = "321000";

        /* 健康 */
        String HEALTH_CLOSE = "321000";/* 健康关 */
        /**
         * The air quality suffixes grow as quality drops: AIR_QUALITY_1 "321000" is the best level
         * and AIR_QUALITY_6 "321005" the worst.
         */
        String HEALTH_OPEN = "321001";/* 健康开 */
        /**
         * These two values repeat the matching codes in CmdName. APConstMethod sends each one as
         * both name and value, and treats reading the same string back as the on or off state.
         */
        String OPEN_DEVICE = "221001";/*开机*/
        String CLOSE_DEVICE = "221002";/* 关机 */
    }
}
