/*
 * Defines the string keys and values that make up the command maps sent to an air conditioner.
 * CmdName holds the property keys that the Command enums in this package write, and CmdValue holds
 * the values they write. Every value is a String, including the booleans and numbers, because the
 * command maps are Map<String, String>.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.nb;

/**
 * Ac常量类
 */
public class AcConst {
    /**
     * A plain string constant; none of the classes here read it.
     */
    public static final String VERSION = "2.18snew";
    /**
     * 属性字段相关常量
     */
    public interface CmdName {
        /**
         * Each constant is the exact key text that parseCommand implementations put into the
         * command map, so the spelling must match what the device expects and must not be changed
         * on its own.
         */
        String ERRACKFLAG = "ErrAckFlag";
        String ACTYPE = "acType";
        String ERRCODE = "errCode";
        String ONOFFSTATUS = "onOffStatus";
        String LIGHTSTATUS = "lightStatus";
        String WINDSPEED = "windSpeed";
        String COVERAGELEVEL = "coverageLevel";
        String WINDDIRECTIONVERTICAL = "windDirectionVertical";
        String WINDDIRECTIONHORIZONTAL = "windDirectionHorizontal";
        /**
         * The constant name has a transposed spelling, but its value is the key that is actually
         * sent.
         */
        String INDOORTEMPERATRUE = "indoorTemperature";
        String INDOORHUMIDITY = "indoorHumidity";
        String OUTDOORTEMPERATURE = "outdoorTemperature";
        String LOCALFILTERCHANGEFLAG = "localFilterChangeFlag";
        String CLOUDFILTERCHANGEFLAG = "cloudFilterChangeFlag";
        /**
         * AcExtraFunc, AcMode, AcWind and TargetTemperature set this key to "false" on every
         * command.
         */
        String HALFDEGREESETTINGSTATUS = "halfDegreeSettingStatus";
        String TARGETTEMPERATURE = "targetTemperature";
        String TARGETHUMIDITY = "targetHumidity";
        String RAPIDMODE = "rapidMode";
        String HEALTHMODE = "healthMode";
        String AIRQUALITY = "airQuality";
        String INDOORPM2P5VALUE = "indoorPM2p5Value";
        String PM2P5LEVEL = "pm2p5Level";
        String CO2VALUE = "co2Value";
        String CH20VALUE = "ch2oValue";
        String VOCVALUE = "vocValue";
        String ENERGYSAVINGSTATUS = "energySavingStatus";
        String LOCKSTATUS = "lockStatus";
        String SILENTSLEEPSTATUS = "silentSleepStatus";
        String PMVSTATUS = "pmvStatus";
        String SPECIALMODE = "specialMode";
        String HUMANSENSINGSTATUS = "humanSensingStatus";
        String SELFCLEANINGSTATUS = "selfCleaningStatus";
        String HUMIDIFICATIONSTATUS = "humidificationStatus";
        String FRESHAIRSTATUS = "freshAirStatus";
        String PM2P5CLEANINGSTATUS = "pm2p5CleaningStatus";
        String AIR_PURIFY_AUTO = "airPurifyAuto";
        String SCREENDISPLAYSTATUS = "screenDisplayStatus";
        String INTELLIGENCESTATUS = "intelligenceStatus";
        String MUTESTATUS = "muteStatus";
        String CH2OCLEANINGSTATUS = "ch2oCleaningStatus";
        String OPERATIONMODE = "operationMode";
        /**
         * The value begins with a digit, so it can only be used as a map key string and never as
         * an identifier.
         */
        String DEGREEHEATINGSTATUS = "10degreeHeatingStatus";
        String ELECTRICHEATINGSTATUS = "electricHeatingStatus";
        String SENSINGRESULT = "sensingResult";
        String TOTALCLEANINGTIME = "totalCleaningTime";
        String GROUPNAME = "grSetDAC";
        String ECHOSTATUS = "echoStatus";
        String OPSRC = "opSrc";
        String OUTDOORPM2P5VALUE = "outdoorPM2p5Value";
        String CLEANINGTIMESTATUS = "cleaningTimeStatus";
        String TEMPUNIT = "tempUnit";
    }

    /**
     * 属性值相关常量
     */
    public interface CmdValue {
        /**
         * Boolean states go out as the literal text "true" or "false", not as Java booleans.
         */
        String boolTrue = "true";
        String boolFalse = "false";
        /**
         * Numeric codes are strings so they can be compared directly in switch statements on
         * String and stored in the command map; they appear in a non-numeric order, so look them
         * up by name.
         */
        String ONE = "1";
        String ZERO = "0";
        String TWO = "2";
        String THREE = "3";
        String FOUR = "4";
        String FIVE = "5";
        String SIX = "6";
        String SEVEN = "7";
        String EIGHT = "8";
        String NINE= "9";
        String TEN = "10";
        String ELEVEN = "11";
        /**
         * AcMode writes these default target temperatures when no mode temperature has been set:
         * 29 for cooling, 22 for heating and 26 for the other modes.
         */
        String SETTING_REFRIGERATE_DEFALT_TEMPRETURE = "29";
        String SETTING_HEATING_DEFALT_TEMPRETURE = "22";
        String SETTING_BLOWING_DEFALT_TEMPRETURE = "26";
        /**
         * AcMode uses the PMV default for both the PMV and SMART modes.
         */
        String SETTING_PMV_DEFALT_TEMPRETURE = "26";
        String SETTING_DEHUMIDIFY_DEFALT_TEMPRETURE = "26";
    }
}
