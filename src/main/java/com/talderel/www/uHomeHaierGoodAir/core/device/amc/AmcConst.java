/*
 * Holds the string codes that the device enums put into a command map: CmdName supplies the keys
 * and CmdValue the values set under them. AmcMode, AmcWind, AmcHumidity and AmcExtraFunc each call
 * the device's getDefaultParams and then put pairs from these two tables. A value is only
 * meaningful together with its key. CmdValue strings repeat across groups, so a value alone cannot
 * tell which setting it belongs to.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amc;

public class AmcConst {

    /**
     * Keys of the command map. AmcExtraFunc uses SETTING_LOCK, SETTING_SLEEP and SETTING_LIGHT as
     * its own enum codes, so its instance lookup matches these key strings rather than any value.
     * Changing one of those three keys changes what AmcExtraFunc.instance accepts.
     */
    public interface  CmdName{
        String OPEN_DEVICE="221001";
        String CLOSE_DEVICE="221002";
        String SETTING_MODE="221003";
        String SETTING_WIND="221004";
        String SETTING_HUMIDITY="221005";
        String SETTING_TIMMER="221006";
        String SETTING_TIMMER_TIME_LENTH="221007";
        String SETTING_SLEEP="221008";
        String SETTING_LOCK="221009";
        String SETTING_LIGHT="22100a";
        String SETTING_RESOUND="22100b";

        String ALARM_STOPED="521000";

        String OPERATION_END_MARK = "2000ZU";
        String OPERATION_OSPF="2000ZT";
        String OPERATION_TEMP="2000ZV";
        String OPERATION_HEARTBEAT="2000ZW";
        String OPERATION_END_WARN="2000ZX";
        String OPERATION_QUERY_WARN="2000ZY";
        String OPERATION_QUERY_STATUS="2000ZZ";

        String OPERATIVE_MODE="621001";
        String ENVIRONMENT_OPERATIVE_FULIZI="621002";
        String ENVIRONMENT_OPERATIVE_YAJIZHUANGTAI="621003";
        String ENVIRONMENT_OPERATIVE_JINGHUAQI_STATUS="621004";
        String ENVIRONMENT_OPERATIVE_JIASHI_STATUS="621005";
        String ENVIRONMENT_OPERATIVE_CHUSHI_STATUS="621006";
        String ENVIRONMENT_OPERATIVE_TEMPERATURE_ROOM="621007";
        String ENVIRONMENT_OPERATIVE_SHIDU_ROOM="621008";
        String ENVIRONMENT_OPERATIVE_PM_LEVEL="621009";
        String ENVIRONMENT_OPERATIVE_VOC_LEVEL="62100a";
        String ENVIRONMENT_OPERATIVE_PM_VALUE="62100b";
        String ENVIRONMENT_OPERATIVE_DELETE_FORCE = "6210ZV";
    }

    /**
     * Values put under the CmdName keys. The same string appears in many groups: for example
     * 321001 is the purify mode, the very high wind speed, the CO humidity setting and the
     * sleep-on value. A lookup by value therefore only works inside one group, which is why
     * AmcMode, AmcWind and AmcHumidity each scan only their own constants.
     */
    public interface CmdValue{
        /**
         * 指令 值
         */
        String OPEN_DEVICE="221001";
        String CLOSE_DEVICE="221002";
        //工作模式
        String MODE_SMART="321000";
        String MODE_PURIFY="321001";
        String MODE_HUMIDIFY="321002";
        String MODE_PURIFY_HUMIDIFY="321003";
        String MODE_DEHUMIDIFY="321004";
        String MODE_PURIFY_DEHUMIDIFY="321005";
        String MODE_BLOWING="321006";


        /**
         * Wind codes read by AmcWind and also written directly by AmcMode, which puts WIND_MEDIUM
         * for every mode but smart and WIND_MUTED when sleep is on.
         */
        String WIND_VERY_HIGH="321001";
        String WIND_HIGH="321002";
        String WIND_MEDIUM="321003";
        String WIND_LOW="321004";
        String WIND_MUTED="321005";
        String WIND_AUTOMATIC="321000";

        //湿度设置
        String SETTING_HUMIDITY_AU="321000";
        String SETTING_HUMIDITY_CO="321001";
        String SETTING_HUMIDITY_40="321002";
        String SETTING_HUMIDITY_45="321003";
        String SETTING_HUMIDITY_50="321004";
        String SETTING_HUMIDITY_55="321005";
        String SETTING_HUMIDITY_60="321006";
        String SETTING_HUMIDITY_65="321007";
        String SETTING_HUMIDITY_70="321008";
        String SETTING_HUMIDITY_75="321009";
        String SETTING_HUMIDITY_80="32100a";

        //定时器
        String SETTING_TIMMER_NONE="321000";
        String SETTING_TIMMER_ON="321001";
        String SETTING_TIMMER_OFF="321002";


        /**
         * AmcExtraFunc writes SETTING_SLEEP_ON only together with the muted wind code.
         */
        String SETTING_SLEEP_ON="321001";
        String SETTING_SLEEP_OFF="321000";

        String SETTING_LOCK_NONE="321000";
        String SETTING_LOCK_HAVE="321001";

        String SETTING_LIGHT_ON="321001";
        String SETTING_LIGHT_OFF="321000";

        String SETTING_RESOUND_ON="321000";
        String SETTING_RESOUND_OFF="321001";

        //负离子
        String ENVIRONMENT_OPERATIVE_FULIZI_ON="321001";
        String  ENVIRONMENT_OPERATIVE_FULIZI_OFF="321000";
        //压缩机状态 0 和1
        String ENVIRONMENT_OPERATIVE_YAJIZHUANGTAI_ON="321001";
        String ENVIRONMENT_OPERATIVE_YAJIZHUANGTAI_OFF="321000";

        //净化器有无
        String ENVIRONMENT_OPERATIVE_JINGHUAQI_STATUS_NONE="321000";
        String ENVIRONMENT_OPERATIVE_JINGHUAQI_STATUS_HAVE="321001";

        //加湿器
        String ENVIRONMENT_OPERATIVE_JIASHI_STATUS_NONE="321000";
        String ENVIRONMENT_OPERATIVE_JIASHI_STATUS_HAVE="321001";
        //除湿器
        String ENVIRONMENT_OPERATIVE_CHUSHI_STATUS_NONE="321000";
        String ENVIRONMENT_OPERATIVE_CHUSHI_STATUS_HAVE="321001";
        //强制删除
        String ENVIRONMENT_OPERATIVE_DELETE_FORCE_NONE="321001";
        String ENVIRONMENT_OPERATIVE_DELETE_FORCE_HAVE = "321000";

        //PM2.5等级
        String ENVIRONMENT_OPERATIVE_PM_LEVEL_1="321000";
        String ENVIRONMENT_OPERATIVE_PM_LEVEL_2="321001";
        String ENVIRONMENT_OPERATIVE_PM_LEVEL_3="321002";
        String ENVIRONMENT_OPERATIVE_PM_LEVEL_4="321003";
        String ENVIRONMENT_OPERATIVE_PM_LEVEL_5="321004";

        //VOC等级
        String ENVIRONMENT_OPERATIVE_VOC_LEVEL_1="321000";
        String ENVIRONMENT_OPERATIVE_VOC_LEVEL_2="321001";
        String ENVIRONMENT_OPERATIVE_VOC_LEVEL_3="321002";
        String ENVIRONMENT_OPERATIVE_VOC_LEVEL_4="321003";

        String ENVIRONMENT_OPERATIVE_MODE_NORMAL="321000";
        String ENVIRONMENT_OPERATIVE_MODE_DEFROST="321000";

        String NULL=null;
    }


}
