package com.talderel.www.uHomeHaierGoodAir.core.device.adh;

/**
 * 除湿机 命令常量值
 */

public class AdhConst {

    /**
     * {@link AdhDevice} 命令的名称。
     */
    public interface CmdName {

        /**
         * These are attribute names used as command keys. The mode codes are 0 dehumidify, 1 blow,
         * 2 dry clothes, 3 purify and 4 energy saving.
         */
        String OPERATIONMODE = "operationMode"; //工作模式。  0-除湿  1-送风 2-干衣 3-净化 4-节能
        /**
         * Only codes 1 (high) and 3 (low) are used by AdhWind.
         */
        String WINDSPEED = "windSpeed"; //风速   1-高 3-低
        String TARGETHUMIDITY = "targetHumidity"; //目标湿度
        String WINDDIRECTION = "windDirection"; //风向，0-摇头 1-一位启封 2-二位启封 3-三位启封
        String INDOORTEMPERATURE = "indoorTemperature"; //室内温度
        String INDOORHUMIDITY = "indoorHumidity"; //室内湿度
        String ERRCODE = "errCode"; //错误代码
        String ONOFFSTATUS = "onOffStatus"; //开关机
        String CHILDLOCKSTATUS = "childLockStatus"; //童锁
        String AIRQUALITYLEVEL = "airQualityLevel"; //空气 质量
        String INDOORPM2P5LEVEL = "indoorPM2p5Level"; //室内PM2.5
        String SETTIMER = "setTimer"; //定时时间
        String REMAININGTIMINGTIME = "remainingTimingTime"; //剩余时间
        String TIMINGMODE = "timingMode"; //定时 模式
        String UVANIONSTATUS = "uvAnionStatus"; //杀菌状态
        /**
         * AdDevice also uses this key as an alarm code in its alarm text map.
         */
        String ALARM_STOPED = "alarmCancel"; //停止报警
        String DATABACKUP1 = "dataBackup1"; //数据备份
    }

    /**
     * {@link AdhDevice} 命令的值。
     */
    public interface CmdValue {

        /**
         * These are digit strings shared as codes for mode, wind speed and direction.
         */
        String EIGHT = "8";
        String FIVE = "5";
        String FOUR = "4";
        String ONE = "1";
        String SEVEN = "7";
        String SIX = "6";
        String THREE = "3";
        String TWO = "2";
        String ZERO = "0";
        String boolFalse = "false";
        String boolTrue = "true";
        /**
         * This constant is null, so calling a method on it will throw.
         */
        String NULL = null;
    }

}
