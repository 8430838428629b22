/*
 * Holds the string codes a DAP unit uses: CmdName gives attribute names, and CmdValue gives the
 * values written to or read from them. The same value string can mean different things under
 * different names. For example, "302001" is both a high wind speed and a refrigeration mode, so a
 * value only has meaning together with its name.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.dap;

/**
 * Dap 的常量.
 */
public class DapConst {

    /**
     * 一些命令的名字.
     */
    public interface CmdName {
        String CLOSE_DEVICE = "202001";
        String OPEN_DEVICE = "202002";
        String SETTING_WIND_SPEED = "20200F";
        String SETTING_MODE = "20200D";
        String STOP_ALARM = "2000ZX";
        String QUERY_STATUS = "2000ZZ";
        String QUERY_ALARM = "2000ZY";
        String ALARM_STOPED = "521000";
        String INDOOR_ENVIRONMENT_TEMPERATURE = "602001";
        String INDOOR_ENVIRONMENT_HUMIDITY = "602002";
        String AIR_QUALITY = "602004";
        String PM25_LEVEL = "602005";
        String PM25_VALUE = "602008";
    }

    /**
     *设置DAP的属性值.
     */
    public interface CmdValue {
        String NULL = null;
        String CLOSE_DEVICE = "202001";
        String OPEN_DEVICE = "202002";

        String SETTING_WIND_SPEED_LOW = "302003";
        String SETTING_WIND_SPEED_HIGH = "302001";

        String SETTING_MODE_REFRIGERATION = "302001";
        String SETTING_MODE_BLOWING_IN = "302006";

        String PM25_LEVEL1 = "302000";
        String PM25_LEVEL2 = "302001";
        String PM25_LEVEL3 = "302002";
        String PM25_LEVEL4 = "302003";
    }

}
