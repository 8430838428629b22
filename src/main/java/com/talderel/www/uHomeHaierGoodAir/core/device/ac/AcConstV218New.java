/*
 * Holds the string keys and values for the 2.18new air-conditioner protocol, where each property
 * is addressed by a readable camelCase name instead of the six-character codes of AcConstV218.
 * CmdName supplies the property keys and CmdValue the text values they carry: "true"/"false" for
 * switches and decimal strings for levels and modes. Every member is a compile-time String
 * constant, so there is no state and no call order. Strings built at run time must be compared
 * with equals, since == only matches interned instances.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ac;

/**
 * 空调的关键字定义 version2.18new
 *
 */
public class AcConstV218New {

    /**
     * VERSION is "1.0", while the "2.18new" label lives in VERSION_NEW, so code matching on the
     * 2.18new string has to read VERSION_NEW.
     */
    public static final String VERSION = "1.0";

    public static final String VERSION_NEW = "2.18new";

    /**
     * Each constant's value is the exact, case-sensitive property key, so OPERATIONMODE, for
     * example, must be sent as "operationMode". One key, "10degreeHeatingStatus", starts with a
     * digit.
     */
    public interface CmdName{
        //OFF:false  ON:true
        // 设备功能的开关状态
        String ONOFFSTATUS = "onOffStatus";
        // 蜂鸣器回响状态
        String ECHOSTATUS = "echoStatus";
        // 设备故障代码
        String ERRCODE = "errCode";
        // 温度单位  F:false  C:目前只支持摄氏度
        String TEMPUNIT = "tempUnit";
        // 设备的工作模式
        String OPERATIONMODE = "operationMode";
        // 健康模式状态
        String HEALTHMODE = "healthMode";
        // 童锁状态
        String LOCKSTATUS = "lockStatus";
        // 静音状态
        String MUTESTATUS = "muteStatus";
        // 静夜状态
        String SILENTSLEEPSTATUS = "silentSleepStatus";
        // 人体感应开状态
        String HUMANSENSINGSTATUS = "humanSensingStatus";
        // 自动上下风状态
        String WINDDIRECTIONVERTICAL = "windDirectionVertical";
        // 自动左右风状态
        String WINDDIRECTIONHORIZONTAL = "windDirectionHorizontal";
        // 风速
        String WINDSPEED = "windSpeed";
        // ECO节能状态
        String ENERGYSAVINGSTATUS = "energySavingStatus";
        // 10度制热状态
        String DEGREEHEATINGSTATUS = "10degreeHeatingStatus";
        // 电加热状态
        String ELECTRICHEATINGSTATUS = "electricHeatingStatus";
        // 智能控制状态
        String INTELLIGENCESTATUS = "intelligenceStatus";
        // 加湿状态
        String HUMIDIFICATIONSTATUS = "humidificationStatus";
        // 新风状态
        String FRESHAIRSTATUS = "freshAirStatus";

        //PM2.5等级
        //优秀为0,良为1,中为2,差为3
        String PM2P5LEVEL = "pm2p5Level";
        // PM2.5自清洁
        String PM2P5CLEANINGSTATUS = "pm2p5CleaningStatus";
        // 室内甲醛自清洁
        String CH2OCLEANINGSTATUS = "ch2oCleaningStatus";
        // 清洁时间状态
        String CLEANINGTIMESTATUS = "cleaningTimeStatus";
        // 总清洁时间
        String TOTALCLEANINGTIME = "totalCleaningTime";
        //整机清洁状态
        String SELFCLEANINGSTATUS = "selfCleaningStatus";
        // 快速制冷状态
        String RAPIDMODE = "rapidMode";
        // 空气质量 好:1 ，优:0，良:1，中:2，差:3
        String AIRQUALITY = "airQuality";
        //半度的设置状态
        String HALFDEGREESETTINGSTATUS = "halfDegreeSettingStatus";
        // 温度调节状态,默认打开
        String PMVSTATUS = "pmvStatus";
        // 屏显
        String SCREENDISPLAYSTATUS = "screenDisplayStatus";

        // 目标温度
        String TARGETTEMPERATURE = "targetTemperature";
        // 目标湿度
        String TARGETHUMIDITY = "targetHumidity";
        // 室内湿度
        String INDOORHUMIDITY = "indoorHumidity";
        // 室内温度
        String INDOORTEMPERATRUE = "indoorTemperature";
        // 室外温度
        String OUTDOORTEMPERATURE = "outdoorTemperature";
        // 主动操作源（应用,其他设备的操作） 低9位有效
        String OPSRC = "opSrc";
        //打开设备
        String HAIER_POWERON = "haier_PowerOn";
        //关闭设备
        String HAIER_POWEROFF = "haier_PowerOff";
        //获取大数据帧
        String GETBIGDATAFRAME = "getBigDataFrame";
        //空调或加湿器
        //0 空调,1除湿,2加湿
        String ACTYPE = "acType";
        //可见光状态
        String LIGHTSTATUS = "lightStatus";
        //10度专业制热状态
        String SPECIALMODE = "specialMode";
        //感应结果
        String SENSINGRESULT = "sensingResult";
    }


    /**
     * The same digit string serves many properties, so its meaning comes from the key it is paired
     * with: "3" is a poor airQuality but the centre position for a wind direction. These are
     * strings, so parse them before ordering them: compared as text, "10" sorts before "9".
     */
    public interface CmdValue{
        //OFF:false  ON:true
        //false
        String boolFalse = "false";
        //true
        String boolTrue = "true";
        //数字值
        String ZERO = "0";
        /**
         * Per the key comments, "1" means good airQuality, a dehumidifier acType, and up or left
         * for a wind direction.
         */
        String ONE = "1";
        String TWO = "2";
        String THREE = "3";
        String FOUR = "4";
        String FIVE = "5";
        /**
         * Six selects a swinging wind direction in the table below.
         */
        String SIX = "6";
        String SEVEN = "7";
        String EIGHT = "8";
        String NINE = "9";
        /**
         * Ten selects automatic wind direction, the last entry the table lists.
         */
        String TEN = "10";
        String ELEVEN = "11";
        //风向
//        0->关闭
//        1->向上或向左
//        2->向中左
//        3->向中或中
//        4->向中右
//        5->向下或向右
//        6->摇摆
//        7->向左向右
//        8->向上向下
//        9->无动作
//        10->自动
        // 定制温度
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
    }
}
