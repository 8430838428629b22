package com.talderel.www.uHomeHaierGoodAir.core.device.ac;

/**
 * 空调的Version2.18 的关键字定义
 */
public class AcConstV218 {
    /**
     * 版本号
     */
    public static final String VERSION = "2.18";

    /**
     * 属性信息
     */
    public interface CmdName {
        //照明的开关
        String SETTING_LIGHT = "20200t";
        //关闭设备
        String CLOSE_DEVICE = "202001";
        //打开设备
        String OPEN_DEVICE = "202002";
        //温度
        String SETTING_TEMPERATURE = "202003";
        //模式
        String SETTING_MODE = "202005";
        //风速
        String SETTING_WIND_SPEED = "202007";
        // 上下风向
        String SETTING_PLACE_WIND_UP_DOWN = "202004";
        // 左右风向
        String SETTING_PLACE_WIND_LEFT_RIGHT = "20200n";
        // 特殊模式
        String SETTING_SPECIAL_MODE = "202006";
        // 半度设置状态
        String SETTING_HALF_TEMPERATURE = "20200h";
        // 新风开关
        String SETTING_NEW_TREND = "20200o";
        // 强力开关
        String SETTING_POWERFUL = "20200a";
        // 10度制热开关
        String SETTING_TEN_DEGREES_HEATING = "20200f";
        // 电加热
        String SETTING_ELECTRICAL_HEATING = "202009";
        //加湿状态
        String SETTING_HUMIDIFICATION = "20200p";
        // 智能开关
        String SETTING_SMART = "20200i";
        // Pmv开关
        String SETTING_PMV = "20200j";
        // 节能开关
        String SETTING_ECO = "20200u";
        // 负离子开关
        String SETTING_HEALTH_ANION = "202008";
        // 自清洁开关
        String SETTING_CLEARED_PM25 = "20200q";
        // 甲醛自清洁开关
        String SETTING_CLEARED_FORMALDEHYDE = "20200r";
        // 交流提示音
        String SETTING_MUTE = "20200b";
        // 自动离家开关
        String SETTING_AUTO_SWEEP = "20200s";
        // 防触开关
        String SETTING_TOUCHING = "20200m";
        // 电子锁
        String SETTING_ELECTRONIC_LOCK = "20200d";
        // 华氏温度
        String SETTING_FAHRENHEIT_TYPE = "20200k";
        // 屏显状态
        String SCREENDISPLAYSTATUS = "20200g";
        // 空气质量
        String AIR_QUALITY = "602006";
        // 分区温度
        String SETTING_HUMIDITY = "20200l";

        // 定时的值
        String SETTING_TIMING = "20200x";
        //开机定时时间(小时)
        String SETTING_OPEN_TIMING_HOUR = "20200y";
        //开机定时时间(分)
        String SETTING_OPEN_TIMING_MINUTE = "20200z";
        //关机定时(小时)
        String SETTING_CLOSE_TIMING_HOUR = "20200A";
        //关机定时(分)
        String SETTING_CLOSE_TIMING_MINUTE = "20200B";
        //时钟标定
        String SETTING_CUR_HOUR = "20200v";
        //时钟标定分
        String SETTING_CUR_MINUTE = "20200w";

        // 室内温度
        String INDOOR_TEMPERATURE = "602001";
        // 室内湿度
        String INDOOR_HUMIDITY = "602002";
        // 室外温度
        String OUTDOOR_TEMPERATURE = "602003";
        //PM2.5
        String PM25_VALUE = "602008";

        //除菌或除甲醛自清洁状态
        String SETTING_RING_HUMMER = "20200e";
        //轻音睡眠状态
        String SETTING_MUTE_SLEEP = "20200c";
    }

    /**
     * 属性取值
     */
    public interface CmdValue {
        //空
        String NULL = "";
        //左右刚性
        String SETTING_PLACE_WIND_LEFT_RIGHT_RIGIDITY = "302001";
        //上下刚性
        String SETTING_PLACE_WIND_UP_DOWN_RIGIDITY = "302000";
        //上下刚性 语音输入的值
        String SETTING_PLACE_WIND_UP_DOWN_UP = "302001";
        //向下刚性
        String SETTING_PLACE_WIND_UP_DOWN_DOWN = "302003";
        //一档
        String SETTING_PLACE_WIND_UP_DOWN_ONE = "302002";
        //二档
        String SETTING_PLACE_WIND_UP_DOWN_TWO = "302004";
        //三档
        String SETTING_PLACE_WIND_UP_DOWN_THREE = "302005";
        //四挡
        String SETTING_PLACE_WIND_UP_DOWN_FOUR = "302006";
        //五档
        String SETTING_PLACE_WIND_UP_DOWN_FIVE = "302007";
        //上下自动
        String SETTING_PLACE_WIND_UP_DOWN_AUTO = "302008";
        //温度默认值
        //制冷，29
        String SETTING_REFRIGERATE_DEFALT_TEMPRETURE = "29";
        //制热， 22
        String SETTING_HEATING_DEFALT_TEMPRETURE = "22";
        // 除湿，26
        String SETTING_DEHUMIDIFY_DEFALT_TEMPRETURE = "26";
        // 送风，26
        String SETTING_BLOWING_DEFALT_TEMPRETURE = "26";
        // PMV值，26
        String SETTING_PMV_DEFALT_TEMPRETURE = "26";
        //半度设置关闭
        String SETTING_HALF_TEMPERATURE_CLOSE = "302000";
        //半度设置开启
        String SETTING_HALF_TEMPERATURE_OPEN = "302001";
        //PMV关闭
        String SETTING_PMV_CLOSE = "302000";
        //PMV开启
        String SETTING_PMV_OPEN = "302001";
        //屏显关闭
        String SETTING_SCREEN_DISPLAY_CLOSE = "302000";
        //屏显开启
        String SETTING_SCREEN_DISPLAY_OPEN = "302001";
        //退静睡关闭
        String SETTING_CLOSE_QUIT_SLEEEP = "302000";
        //退静睡打开
        String SETTING_OPEN_QUIT_SLEEP = "302001";
        //手触关闭
        String SETTING_TOUCHING_CLOSE = "302000";
        //手触开启
        String SETTING_TOUCHING_OPEN = "302003";
        //智慧模式
        String SETTING_MODE_SMART = "302000";
        // 制冷模式
        String SETTING_MODE_REFRIGERATION = "302001";
        // 除湿模式
        String SETTING_MODE_DEHUMIDIFICATION = "302002";
        // 热风模式
        String SETTING_MODE_HOT = "302004";
        // 送风模式
        String SETTING_MODE_BLOWING_IN = "302006";
        // 风速自动
        String SETTING_WIND_SPEED_AUTO = "302005";
        // 风速高
        String SETTING_WIND_SPEED_HIGH = "302001";
        // 风速中
        String SETTING_WIND_SPEED_MEDIUM = "302002";
        // 风速低
        String SETTING_WIND_SPEED_LOW = "302003";
        // 空气质量优秀为0
        String AIR_QUALITY_EXCELLENT = "302000";
        // 空气质量良为1
        String AIR_QUALITY_GOOD = "302001";
        // 空气质量中为2
        String AIR_QUALITY_CENTRE = "302002";
        // 空气质量差为3
        String AIR_QUALITY_BAD = "302003";
        //关
        String CLOSE = "302000";
        //开
        String OPEN = "302001";
        //左右自动
        String SETTING_PLACE_WIND_LEFT_RIGHT_AUTO = "302008";
        //关闭设备
        String CLOSE_DEVICE = "202001";
        //打开设备
        String OPEN_DEVICE = "202002";
    }
}
