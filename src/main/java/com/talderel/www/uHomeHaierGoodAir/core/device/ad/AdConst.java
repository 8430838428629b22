package com.talderel.www.uHomeHaierGoodAir.core.device.ad;

/**
 * 净化器 命令常量值
 */

public class AdConst {

    /**
     * {@link AdDevice} 命令的名称。
     */
    public interface CmdName {

        /**
         * These are attribute keys read from the device attribute map, not values to send.
         */
        String SW = "SW"; //电源开关状态。
        String PM = "PM"; //PM2.5数值
        String OUT_PM = "OUT_PM"; //室外PM2.5

    }

    /**
     * {@link AdDevice} 命令的值。
     */
    public interface CmdValue {

        /**
         * Boolean states are sent as the literal strings "true" and "false".
         */
        String boolTrue = "true";
        String boolFalse = "false";

    }

}
