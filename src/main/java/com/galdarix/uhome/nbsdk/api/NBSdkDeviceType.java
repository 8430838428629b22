package com.galdarix.uhome.nbsdk.api;

/**
 * 功能描述：设备类型
 */
public enum NBSdkDeviceType {
    /*所有设备类型*/
    ALL_TYPE,
    /*分体式空调*/
    SPLIT_AIRCONDITIONER,
    /*柜式空调*/
    PACKAGE_AIRCONDITIONER;
}
