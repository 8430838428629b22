/*
 * Defines the string codes for this device's attributes in two nested groups: CmdName holds
 * attribute names and CmdValue holds the values sent under those names. ATConstGroup pairs each
 * name with a value in a uSDKDeviceAttribute. Each CmdValue group except open and close restarts
 * at "321000", so the same string means different things in different groups. A value can only be
 * read next to the CmdName it is paired with.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

public class ATConst {
    /**
     * Interface fields are implicitly public, static and final, so every code is reachable as
     * ATConst.CmdValue.NAME from any package without an instance.
     */
    public static interface CmdValue{
        /**
         * An explicit null value, for places that want a constant but have no value to send.
         */
        static final String NULL = null;
        //开关机
        static final String OPEN_DEVICE = "221001";
        /**
         * The open and close values are the same strings as CmdName.OPEN_DEVICE and
         * CmdName.CLOSE_DEVICE, so these attributes carry their own name as their value;
         * getTimerGroupAttributes relies on this pairing.
         */
        static final String CLOSE_DEVICE = "221002";
        //空调模式
        static final String SETTING_MODE_ZHINENG = "321000";//智能
        static final String SETTING_MODE_JINGHUA = "321001";//净化
        static final String SETTING_MODE_JIASHI = "321002";//加湿
        static final String SETTING_MODE_JINGHUA_JIASHI = "321003";//净化加湿
        static final String SETTING_MODE_CHUSHI = "321004";//除湿
        static final String SETTING_MODE_JINGHUA_CHUSHI = "321005";//净化除湿
        static final String SETTING_MODE_SONGFENG = "321006";//送风
        //风速
        static final String SETTING_WIND_ZIDONG = "321000";//自动
        static final String SETTING_WIND_QIANGJING = "321001";//强劲
        static final String SETTING_WIND_GAOFENG = "321002";//高风
        static final String SETTING_WIND_ZHONGFENG = "321003";//中风
        static final String SETTING_WIND_DIFENG = "321004";//低风
        static final String SETTING_WIND_JINGYIN = "321005";//静音
        //湿度
        static final String SETTING_HUMIDITY_AU = "321000";
        /**
         * The humidity codes go from "321000" through "321009" and then to "32100a" for 80%, so
         * they are ordered as strings and cannot be parsed as decimal numbers to find a level.
         */
        static final String SETTING_HUMIDITY_CO = "321001";
        static final String SETTING_HUMIDITY_40 = "321002";//40%
        static final String SETTING_HUMIDITY_45 = "321003";//45%
        static final String SETTING_HUMIDITY_50 = "321004";//50%
        static final String SETTING_HUMIDITY_55 = "321005";//55%
        static final String SETTING_HUMIDITY_60 = "321006";//60%
        static final String SETTING_HUMIDITY_65 = "321007";//65%
        static final String SETTING_HUMIDITY_70 = "321008";//70%
        static final String SETTING_HUMIDITY_75 = "321009";//75%
        static final String SETTING_HUMIDITY_80 = "32100a";//80%
        //定时
        static final String SETTING_TIMMER_NONE = "321000";//无定时
        /**
         * Only the on/off kind of timer is coded here; its length goes under the separate name
         * SETTING_TIMMER_TIME_LENTH, which has no value constants.
         */
        static final String SETTING_TIMMER_ON = "321001";//定时开启
        static final String SETTING_TIMMER_OFF = "321002";//定时关闭
        //睡眠
        static final String SETTING_SLEEP_ON = "321001";//开启
        /**
         * Sleep, lock and light use "321001" for on or present and "321000" for off or absent.
         */
        static final String SETTING_SLEEP_OFF = "321000";//关闭
        //门锁
        static final String SETTING_LOCK_HAVE = "321001";//有
        static final String SETTING_LOCK_NONE = "321000";//无
        //灯光
        static final String SETTING_LIGHT_ON = "321001";//开
        static final String SETTING_LIGHT_OFF = "321000";//关
        //提示音
        static final String SETTING_RESOUND_ON = "321000";//开
        /**
         * The sound prompt reverses that pattern, with "321000" for on and "321001" for off, and
         * so does the forced-delete pair below. On/off codes cannot be copied from one group to
         * another.
         */
        static final String SETTING_RESOUND_OFF = "321001";//关
        // 强制删除：有
        static final String ENVIRONMENT_OPERATIVE_DELETE_FORCE_HAVE = "321000";
        // 强制删除：无
        static final String ENVIRONMENT_OPERATIVE_DELETE_FORCE_NONE = "321001";
        // 压机运转
        static final String ENVIRONMENT_OPERATIVE_YAJIZHUANGTAI_ON = "321001";
        // 压机关闭
        static final String ENVIRONMENT_OPERATIVE_YAJIZHUANGTAI_OFF = "321000";
        // PM2.5污浊等级1
        static final String ENVIRONMENT_OPERATIVE_PM_LEVEL_1 = "321000";
        /**
         * The PM2.5 level n maps to the code ending in n minus one: level 1 is "321000" and level
         * 5 is "321004". The VOC levels below follow the same pattern up to level 4.
         */
        static final String ENVIRONMENT_OPERATIVE_PM_LEVEL_2 = "321001";//PM2.5污浊等级2
        static final String ENVIRONMENT_OPERATIVE_PM_LEVEL_3 = "321002";//PM2.5污浊等级3
        static final String ENVIRONMENT_OPERATIVE_PM_LEVEL_4 = "321003";//PM2.5污浊等级4
        static final String ENVIRONMENT_OPERATIVE_PM_LEVEL_5 = "321004";//PM2.5污浊等级5
        // VOC检测等级1
        static final String ENVIRONMENT_OPERATIVE_VOC_LEVEL_1 = "321000";
        // VOC 检测等级2
        static final String ENVIRONMENT_OPERATIVE_VOC_LEVEL_2 = "321001";
        // VOC检测等级3
        static final String ENVIRONMENT_OPERATIVE_VOC_LEVEL_3 = "321002";
        // VOC检测等级4
        static final String ENVIRONMENT_OPERATIVE_VOC_LEVEL_4 = "321003";
        // 净化器不工作
        static final String ENVIRONMENT_OPERATIVE_JINGHUAQI_STATUS_NONE = "321000";
        // 净化器工作
        static final String ENVIRONMENT_OPERATIVE_JINGHUAQI_STATUS_HAVE = "321001";
        // 加湿不工作
        static final String ENVIRONMENT_OPERATIVE_JIASHI_STATUS_NONE = "321000";
        // 加湿工作
        static final String ENVIRONMENT_OPERATIVE_JIASHI_STATUS_HAVE = "321001";
        // 除湿不工作
        static final String ENVIRONMENT_OPERATIVE_CHUSHI_STATUS_NONE = "321000";
        // 除湿工作
        static final String ENVIRONMENT_OPERATIVE_CHUSHI_STATUS_HAVE = "321001";
        // 负离子开启
        static final String ENVIRONMENT_OPERATIVE_FULIZI_ON = "321001";
        // 负离子关闭
        static final String ENVIRONMENT_OPERATIVE_FULIZI_OFF = "321000";
        // 化霜模式
        static final String ENVIRONMENT_OPERATIVE_MODE_DEFROST = "321000";
        // 普通模式
        static final String ENVIRONMENT_OPERATIVE_MODE_NORMAL = "321000";
    }
    /**
     * The setting names share the "2210" prefix, and ATConstGroup.getGroupAttributes lists all
     * eleven of them. The environment readings use "6210" and the operations "2000". Some codes
     * contain letters, so names must be compared as exact strings.
     */
    public static interface CmdName{
        //开关机
        static final String OPEN_DEVICE = "221001";
        static final String CLOSE_DEVICE = "221002";
        //空调模式
        static final String SETTING_MODE = "221003";
        //风速
        static final String SETTING_WIND = "221004";
        //湿度
        static final String SETTING_HUMIDITY = "221005";
        //定时
        static final String SETTING_TIMMER = "221006";
        //定时时间长度
        static final String SETTING_TIMMER_TIME_LENTH = "221007";
        //睡眠
        static final String SETTING_SLEEP = "221008";
        //门锁
        static final String SETTING_LOCK = "221009";
        //灯光
        static final String SETTING_LIGHT = "22100a";
        //提示音
        static final String SETTING_RESOUND = "22100b";
        // 强制删除状态
        static final String ENVIRONMENT_OPERATIVE_DELETE_FORCE = "6210ZV";
        // 检测压机是否运转
        static final String ENVIRONMENT_OPERATIVE_YAJIZHUANGTAI = "621003";
        // PM2.5监测等级
        static final String ENVIRONMENT_OPERATIVE_PM_LEVEL = "621009";
        // VOC检测等级
        static final String ENVIRONMENT_OPERATIVE_VOC_LEVEL = "62100a";
        // 净化器是否工作
        static final String ENVIRONMENT_OPERATIVE_JINGHUAQI_STATUS = "621004";
        // 加湿是否工作
        static final String ENVIRONMENT_OPERATIVE_JIASHI_STATUS = "621005";
        // 除湿是否工作
        static final String ENVIRONMENT_OPERATIVE_CHUSHI_STATUS = "621006";
        // 室内湿度
        static final String ENVIRONMENT_OPERATIVE_SHIDU_ROOM = "621008";
        // 室内温度
        static final String ENVIRONMENT_OPERATIVE_TEMPERATURE_ROOM = "621007";
        // 负离子是否工作
        static final String ENVIRONMENT_OPERATIVE_FULIZI = "621002";
        // 当前空调模式
        static final String ENVIRONMENT_OPERATIVE_MODE = "621001";
        // PM2.5 数值
        static final String ENVIRONMENT_OPERATIVE_PM_VALUE = "62100b";
        /**
         * These operation names differ only in their last letter. A device attribute is matched by
         * its exact name, so each code must stay distinct.
         */
        static final String OPERATION_TEMP = "2000ZV";
        static final String OPERATION_OSPF = "2000ZT";
        // 心跳
        static final String OPERATION_HEARTBEAT = "2000ZW";
        // 查询状态
        static final String OPERATION_QUERY_STATUS = "2000ZZ";
        // 停止报警
        static final String OPERATION_END_WARN = "2000ZX";
        // 查询报警
        static final String OPERATION_QUERY_WARN = "2000ZY";
        static final String OPERATION_END_MARK = "2000ZU";
    }
}
