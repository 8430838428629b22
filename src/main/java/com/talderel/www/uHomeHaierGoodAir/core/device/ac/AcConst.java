package com.talderel.www.uHomeHaierGoodAir.core.device.ac;

/**
 * 空调的关键字定义
 *
 */
public class AcConst {

    /**
     * Command names for this protocol. Several are empty strings, so any map or switch keyed on
     * these names cannot tell those entries apart, and an empty name matches nothing sent by the
     * device.
     */
    public interface CmdName{
        // 打开设备
        String OPEN_DEVICE = "202002";
        // 关闭设备
        String CLOSE_DEVICE = "202001";
        // 负离子开关 开启
        String OPEN_HEALTH_ANION = "202006";
        // 负离子开关 关闭
        String CLOSE_HEALTH_ANION = "202005";
        // 加湿开关 开启
        String OPEN_HUMIDIFICATION = "20200a";
        // 加湿开关 关闭
        String CLOSE_HUMIDIFICATION = "202009";
        // 电热开关 开启
        String OPEN_ELECTRICAL_HEATING = "202008";
        // 电热开关 关闭
        String CLOSE_ELECTRICAL_HEATING = "202007";
        // 电子锁开关 开启
        String OPEN_ELECTRONIC_LOCK = "20200k";
        /// 电子锁开关 关闭
        String CLOSE_ELECTRONIC_LOCK = "20200j";
        // 新风开关 开启
        String OPEN_NEW_TREND = "202004";
        // 新风开关 关闭
        String CLOSE_NEW_TREND = "202003";
        // 自动离家开关 开启
        String OPEN_AUTO_SWEEP = "20200m";
        // 自动离家开关 关闭
        String CLOSE_AUTO_SWEEP = "20200l";
        // 是否开启闹钟 开启
        String RING_HUMMER = "20200n";
        // 是否开启闹钟 关闭
        String ALARM_STOPPED = "502000";
        // 是否开睡眠曲线 开启
        String SLEEP_CURVE = "20200o";
        // 设置手触开始
        String SETTING_TOUCHING = "20200H";
        // 设置当前风向上下
        String SETTING_PLACE_WIND_UP_DOWN = "20200I";
        // 设置当前风向左右
        String SETTING_PLACE_WIND_LEFT_RIGHT = "20200J";
        // 设置当前风速
        String SETTING_WIND_SPEED = "20200F";
        // 设置当前温度
        String SETTING_TEMPERATURE = "20200E";
        // 设置当前湿度
        String SETTING_HUMIDITY = "20200G";
        //设置模式
        String SETTING_MODE = "20200D";
        // 是否前置滤网 需要
        String AIR_PURIFY = "";
        //是否后置滤网 需要
        String AIR_PURIFY_AUTO = "";
        // 室内温度
        String INDOOR_TEMPERATURE = "602001";
        // 室内湿度
        String INDOOR_HUMIDITY = "602002";
        // 室外温度
        String OUTDOOR_TEMPERATURE = "602003";
        // 空气质量
        String AIR_QUALITY = "602004";
        //PM2.5值
        String PM25_VALUE = "602008";
        // 是否只亮 需要
        String SCREENDISPLAYSTATUS = "";
    }

    /**
     * Values sent with or compared against the names above. The on and off values repeat the
     * matching CmdName codes, so a switch such as the anion switch has no separate value and the
     * name itself carries the state. Many unrelated settings share the same codes: mode smart,
     * touch off, both rigid wind positions, excellent air quality, alarm ringing, empty alarm list
     * and invalid sleep curve are all "302000". A value can only be read together with its name,
     * and a reverse lookup from value to constant will pick the wrong field.
     */
    public interface CmdValue{
        // 关闭 false
        String CLOSE_DEVICE = "202001";
        // 开启 true
        String OPEN_DEVICE = "202002";
        // 关闭 false
        String CLOSE_HEALTH_ANION = "202005";
        // 开启 true
        String OPEN_HEALTH_ANION = "202006";
        // 关闭 false
        String CLOSE_HUMIDIFICATION = "202009";
        // 开启 true
        String OPEN_HUMIDIFICATION ="20200a";
        // 关闭 false
        String CLOSE_ELECTRICAL_HEATING = "202007";
        // 开启 true
        String OPEN_ELECTRICAL_HEATING = "202008";
        // 关闭 false
        String CLOSE_ELECTRONIC_LOCK = "20200j";
        // 开启 true
        String OPEN_ELECTRONIC_LOCK= "20200k";
        // 关闭 false
        String CLOSE_NEW_TREND = "202003";
        // 开启 true
        String OPEN_NEW_TREND = "202004";
        // 关闭 false
        String CLOSE_AUTO_SWEEP = "20200l";
        // 开启 true
        String OPEN_AUTO_SWEEP = "20200m";
        // 智慧模式
        String SETTING_MODE_SMART = "302000";
        // 制冷模式
        String SETTING_MODE_REFRIGERATION = "302001";
        // 除湿模式
        String SETTING_MODE_DEHUMIDIFICATION = "302002";
        // 热风模式
        String SETTING_MODE_HOT = "302004";
        // 送风模式
        String SETTING_MODE_BLOWING_IN = "302006";
        // 设置手触关闭
        String SETTING_TOUCHING_CLOSE = "302000";
        // 设置手触开启
        String SETTING_TOUCHING_OPEN = "302003";
        // 设置左右刚性
        String SETTING_PLACE_WIND_LEFT_RIGHT_RIGIDITY = "302000";
        // 设置左右自动
        String SETTING_PLACE_WIND_LEFT_RIGHT_AUTO = "302007";
        // 设置上下刚性
        String SETTING_PLACE_WIND_UP_DOWN_RIGIDITY = "302000";
        // 设置上下自动
        String SETTING_PLACE_WIND_UP_DOWN_AUTO = "302008";
        // 设置风速自动
        String SETTING_WIND_SPEED_AUTO = "302005";
        // 设置风速高
        String SETTING_WIND_SPEED_HIGH = "302001";
        // 设置风速中
        String SETTING_WIND_SPEED_MEDIUM = "302002";
        // 设置风速低
        String SETTING_WIND_SPEED_LOW = "302003";
        // 制冷定制温度
        String SETTING_REFRIGERATE_DEFALT_TEMPRETURE = "29";
        // 制热定制温度
        String SETTING_HEATING_DEFALT_TEMPRETURE = "22";
        // 除湿定制温度
        String SETTING_DEHUMIDIFY_DEFALT_TEMPRETURE = "26";
        // 送风定制温度
        String SETTING_BLOWING_DEFALT_TEMPRETURE = "26";
        // PMV定制温度
        String SETTING_PMV_DEFALT_TEMPRETURE = "26";
        // 空气质量优秀为0
        String AIR_QUALITY_EXCELLENT = "302000";
        // 空气质量良为1
        String AIR_QUALITY_GOOD = "302001";
        // 空气质量中为2
        String AIR_QUALITY_CENTRE = "302002";
        // 空气质量差为3
        String AIR_QUALITY_BAD = "302003";
        // 闹钟响铃是否在响,开始响清单获取
        String RING_HUMMER_DO = "302000";
        // 闹钟响铃是否在响，结束响清单获取
        String RING_HUMMER_UNDO = "302001";
        // 闹钟清单为空
        String FORCE_DELETE_NONE = "302000";
        // 闹钟清单不为空
        String FORCE_DELETE_HAVE = "302001";
        // 睡眠曲线有效
        String SLEEP_CURVE_VALID = "302001";
        // 睡眠曲线无效
        String SLEEP_CURVE_INVALID = "302000";
        //置空
        String NULL = "";
    }
}
