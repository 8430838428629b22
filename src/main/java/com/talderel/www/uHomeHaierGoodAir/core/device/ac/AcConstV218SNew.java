/*
 * Holds the string keys and values for the 2.18snew air-conditioner protocol. It uses the same
 * camelCase property keys as AcConstV218New, except the power-on, power-off and big-data-frame
 * commands, and adds sensor readings and filter and power flags. CmdName gives the keys and
 * CmdValue the text values: "true"/"false" for switches and decimal strings for levels, modes and
 * 0/1 flags. All members are String constants with no state or call order, and strings built at
 * run time must be compared with equals.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ac;

/**
 * Only static constants and nested interfaces live here, so callers read members directly and
 * never need an instance.
 */
public class AcConstV218SNew {

    /**
     * There is a single version label here, unlike AcConstV218New, which keeps "1.0" and "2.18new"
     * in separate fields.
     */
    public static final String VERSION = "2.18snew";

    /**
     * Keys are case-sensitive, and ERRACKFLAG is the only one that starts with a capital letter:
     * "ErrAckFlag". Measurement keys such as co2Value or vocValue carry a number as text. The
     * filter-change and ErrAckFlag keys take "0" or "1" rather than "false"/"true".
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
        //可见光状态
        String LIGHTSTATUS = "lightStatus";
        //10度专业制热状态
        String SPECIALMODE = "specialMode";
        //感应结果
        String SENSINGRESULT = "sensingResult";

        //空调的类型:0空调,1除湿机,2加湿机
        String ACTYPE = "acType";
        //co2值（数值）
        String CO2VALUE = "co2Value";
        //甲醛值（数值）
        String CH20VALUE = "ch2oValue";
        //pm2.5的室内值（数值）
        String INDOORPM2P5VALUE = "indoorPM2p5Value";
        //pm2.5的室外值（数值）
        String OUTDOORPM2P5VALUE = "outdoorPM2p5Value";
        //开关机检测标识0->关机 1->开机
        String ERRACKFLAG = "ErrAckFlag";
        //云端滤网更换标志，0->不更换 1->更换
        String CLOUDFILTERCHANGEFLAG = "cloudFilterChangeFlag";
        //本地滤网更换标志，0->不更换 1->更换
        String LOCALFILTERCHANGEFLAG = "localFilterChangeFlag";
        //voc值（数值）
        String VOCVALUE= "vocValue";

    }


    /**
     * This holds the same text as AcConstV218New.CmdValue. A digit string has meaning only
     * together with its key, and "10" sorts before "9" if compared as text, so parse numbers
     * before ordering them.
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
         * "1" means change for either filter-change flag and power on for ErrAckFlag, while "0"
         * means no change or off.
         */
        String ONE = "1";
        String TWO = "2";
        /**
         * Three means poor airQuality and the centre position for a wind direction.
         */
        String THREE = "3";
        String FOUR = "4";
        String FIVE = "5";
        String SIX = "6";
        String SEVEN = "7";
        String EIGHT = "8";
        String NINE = "9";
        /**
         * Ten selects automatic wind direction, the highest value the table defines.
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
