/*
 * Holds the string codes for an air conditioner. CmdName gives the key that names each command or
 * reported attribute, and CmdValue gives the value that goes with it. A key and a value are used
 * as a pair. The same value string recurs across groups, so a value's meaning depends on its key:
 * "302001" is both SETTING_MODE_REFRIGERATION and SETTING_WIND_SPEED_HIGH. The class has no
 * methods or state, and callers read the fields directly.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.constants;

/**
 * 空调 命令 常量
 */
public class ACConst {
    /**
     * Keys for commands and readings. Each open/close pair differs only in its last character. The
     * same strings reappear in CmdValue's switch group, so either interface yields the same code
     * for a switch.
     */
    public interface CmdName {
        // 单元 单个 值的 命令 名称
        // 操作
        public static final String OPEN_DEVICE = "202002"; // 打开设备
        public static final String CLOSE_DEVICE = "202001"; // 关闭设备
        public static final String OPEN_NEW_TREND = "202004"; // 打开新风
        public static final String CLOSE_NEW_TREND = "202003"; // 关闭新风
        public static final String OPEN_HEALTH_ANION = "202006"; // 打开健康离子
        public static final String CLOSE_HEALTH_ANION = "202005"; // 关闭健康离子
        public static final String OPEN_ELECTRICAL_HEATING = "202008"; // 打开电辅热
        public static final String CLOSE_ELECTRICAL_HEATING = "202007"; // 关闭电辅热
        public static final String OPEN_HUMIDIFICATION = "20200a"; // 打开加湿
        public static final String CLOSE_HUMIDIFICATION = "202009"; // 关闭加湿
        public static final String OPEN_ELECTRONIC_LOCK = "20200k"; // 打开电子锁
        public static final String CLOSE_ELECTRONIC_LOCK = "20200j"; // 关闭电子锁
        public static final String OPEN_AUTO_SWEEP = "20200m"; // 打开 自动扫风
        public static final String CLOSE_AUTO_SWEEP = "20200l"; // 关闭 自动扫风
        // 设置 功能
        public static final String SETTING_MODE = "20200D"; // 设置模式
        /**
         * Each SETTING_* key is paired with a value from the matching CmdValue group, for example
         * SETTING_WIND_SPEED with one of the SETTING_WIND_SPEED_* codes.
         */
        public static final String SETTING_WIND_SPEED = "20200F"; // 设置风速
        public static final String SETTING_TEMPERATURE = "20200E";// 设置温度
        public static final String SETTING_HUMIDITY = "20200G";// 设置湿度
        public static final String SETTING_TOUCHING = "20200H";// 设置触屏
        public static final String SETTING_PLACE_WIND_UP_DOWN = "20200I";// 设置上下风口位置
        public static final String SETTING_PLACE_WIND_LEFT_RIGHT = "20200J";// 设置左右风口位置
        /**
         * Pairs with SLEEP_CURVE_INVALID or SLEEP_CURVE_VALID in CmdValue.
         */
        public static final String SLEEP_CURVE = "20200o";
        // 蜂鸣器
        public static final String RING_HUMMER = "20200n";
        // 其他
        public static final String AIR_QUALITY = "602004"; // 空气质量
        /**
         * The query and alarm strings QUERY_STATUS "2000ZZ", QUERY_ALARM "2000ZY" and STOP_ALARM
         * "2000ZX" are the same in AMPConst, APConst and DAPConst (AMCConst names them
         * OPERATION_QUERY_STATUS, OPERATION_QUERY_WARN and OPERATION_END_WARN). Such a key alone
         * therefore does not tell which device class it belongs to.
         */
        public static final String INDOOR_HUMIDITY = "602002"; // 室内湿度
        public static final String INDOOR_TEMPERATURE = "602001"; // 室内温度
        public static final String OUTDOOR_TEMPERATURE = "602003"; // 室外温度
        public static final String POWER = "602007"; // 功率
        public static final String PM25_VALUE = "602008"; // pm25
        public static final String QUERY_STATUS = "2000ZZ"; // 查询状态
        public static final String QUERY_ALARM = "2000ZY"; // 查询警报
        public static final String FORCE_DELETE = "6020ZV"; // 强删
        public static final String ALARM_STOPED = "502000"; // 警报停止
        public static final String STOP_ALARM = "2000ZX"; // 关闭警报
    }

    /**
     * Values paired with CmdName keys. "302000" appears as SETTING_MODE_SMART,
     * SETTING_TOUCHING_CLOSE, both RIGIDITY wind positions, SLEEP_CURVE_INVALID, RING_HUMMER_DO,
     * FORCE_DELETE_NONE and AIR_QUALITY_EXCELLENT. Decoding a received value must therefore look
     * at its key first.
     */
    public interface CmdValue {
        // 单元 单个 值的 命令 值
        // 设定模式
        public static final String SETTING_MODE_SMART = "302000"; // 模式 智能
        public static final String SETTING_MODE_REFRIGERATION = "302001"; // 模式 制冷
        public static final String SETTING_MODE_DEHUMIDIFICATION = "302002"; // 模式 除湿
        public static final String SETTING_MODE_HOT = "302004"; // 模式 制热
        public static final String SETTING_MODE_BLOWING_IN = "302006"; // 模式 送风
        // 风速
        public static final String SETTING_WIND_SPEED_AUTO = "302005"; // 自动
        /**
         * Wind speed codes do not follow speed: high is 302001, middle 302002, low 302003 and auto
         * 302005. Sorting them as strings puts auto after low.
         */
        public static final String SETTING_WIND_SPEED_HIGH = "302001"; // 高风
        public static final String SETTING_WIND_SPEED_MIDDLE = "302002"; // 中风
        public static final String SETTING_WIND_SPEED_LOW = "302003"; // 低风
        // 触屏开关
        public static final String SETTING_TOUCHING_OPEN = "302003";
        /**
         * Touch screen open is 302003 and close is 302000, unlike the sleep curve pair, where
         * 302000/302001 mark invalid and valid.
         */
        public static final String SETTING_TOUCHING_CLOSE = "302000";
        // 上下风口位置
        public static final String SETTING_PLACE_WIND_UP_DOWN_RIGIDITY = "302000"; // 刚性送风
        public static final String SETTING_PLACE_WIND_UP_DOWN_AUTO = "302008"; // 自动送风
        // 左右风口位置
        public static final String SETTING_PLACE_WIND_LEFT_RIGHT_RIGIDITY = "302000"; // 刚性送风
        public static final String SETTING_PLACE_WIND_LEFT_RIGHT_AUTO = "302007"; // 自动送风

        public static final String SLEEP_CURVE_INVALID = "302000";
        public static final String SLEEP_CURVE_VALID = "302001";
        // 单个 蜂鸣器
        public static final String RING_HUMMER_DO = "302000";
        /**
         * RING_HUMMER_DO is 302000 and UNDO is 302001. The FORCE_DELETE pair follows the same
         * order, with NONE first.
         */
        public static final String RING_HUMMER_UNDO = "302001";
        public static final String FORCE_DELETE_NONE = "302000";
        public static final String FORCE_DELETE_HAVE = "302001";
        public static final String AIR_QUALITY_EXCELLENT = "302000"; // 空气质量 极好
        public static final String AIR_QUALITY_GOOD = "302001"; // 空气质量 优
        public static final String AIR_QUALITY_CENTRE = "302002"; // 空气质量 良
        public static final String AIR_QUALITY_BAD = "302003"; // 空气质量
        // 开关
        public static final String OPEN_DEVICE = "202002"; // 开机
        /**
         * These switch values repeat the CmdName codes string for string, so CmdValue.OPEN_DEVICE
         * equals CmdName.OPEN_DEVICE.
         */
        public static final String CLOSE_DEVICE = "202001"; // 关机
        public static final String OPEN_NEW_TREND = "202004"; // 开启新风
        public static final String CLOSE_NEW_TREND = "202003"; // 关闭新风
        public static final String OPEN_HEALTH_ANION = "202006"; // 开启健康离子
        public static final String CLOSE_HEALTH_ANION = "202005"; // 关闭健康离子
        public static final String OPEN_ELECTRICAL_HEATING = "202008"; // 打开电辅热
        public static final String CLOSE_ELECTRICAL_HEATING = "202007"; // 关闭电辅热
        public static final String OPEN_HUMIDIFICATION = "20200a"; // 打开加湿
        public static final String CLOSE_HUMIDIFICATION = "202009"; // 关闭加湿
        public static final String OPEN_AUTO_SWEEP = "20200m"; // 打开 自动扫风
        public static final String CLOSE_AUTO_SWEEP = "20200l"; // 关闭 自动扫风
        public static final String OPEN_ELECTRONIC_LOCK = "20200k"; // 打开电子锁
        public static final String CLOSE_ELECTRONIC_LOCK = "20200j"; // 关闭电子锁
        /**
         * NULL here is an empty string, not Java null as in the other constant classes. A check
         * value == null is false for it, while value.isEmpty() is true.
         */
        public static final String NULL = "";
    }

}
