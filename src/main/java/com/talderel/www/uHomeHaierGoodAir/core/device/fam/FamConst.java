/*
 * Names and values for FAM attributes. CmdName holds the readable attribute keys used in parameter
 * maps. CmdValue holds the strings written under them: "true" or "false" for switches, and digit
 * strings for enumerated settings such as wind.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.fam;

/**
 * Fam 的常量.
 */
public class FamConst {

    /**
     * 一些命令的名字.
     */
    public interface CmdName {
        String ONOFFSTATUS = "onOffStatus";
        String WINDSPEED = "windSpeed";
        String TIMINGMODE = "timingMode";
        String OPERATIONMODE = "operationMode";
        String CHILDLOCKSTATUS = "childLockStatus";
        String PANELLIGHTSTATUS = "panelLightStatus";
        String SETTIMER = "setTimer";

        String CO2VALUE = "co2Value";
        String CO2LEVEL = "co2Level";

        String INDOORHUMIDITY = "indoorHumidity";

        String OUTDOORPM2P5VALUE = "outdoorPM2p5Value";
        String INDOORPM2P5VALUE = "indoorPM2p5Value";
        String INDOORPM2P5LEVEL = "indoorPM2p5Level";
        String AIRQUALITYLEVEL = "airQualityLevel";
        String INDOOROUTAIRTEMPERATURE = "indoorOutAirTemperature";

        String INDOORINAIRTEMPERATURE = "indoorInAirTemperature";
        String OUTDOORINAIRTEMPERATURE = "outdoorInAirTemperature";

        String RAWFILTERCLEANTIME = "rawFilterCleanTime";
        String FINEFILTERCLEANTIME = "fineFilterCleanTime";
        String ESDFILETERCLEANTIME = "esdFilterCleanTime";
    }

    /**
     * Fam属性的值.
     */
    public interface CmdValue {
        /**
         * NULL is a real null, not a string. boolTrue and boolFalse go into parameter maps as
         * text, so a switch value is sent as one of these strings and not as a Java boolean.
         */
        String NULL = null;
        String boolTrue = "true";
        String boolFalse = "false";

        /**
         * Digit strings "0" to "8"; FamWind uses "0" to "3" as its codes.
         */
        String ZERO = "0";
        String ONE = "1";
        String TWO = "2";
        String THREE = "3";
        String FOUR = "4";
        String FIVE = "5";
        String SIX = "6";
        String SEVEN = "7";
        String EIGHT = "8";
    }

}
