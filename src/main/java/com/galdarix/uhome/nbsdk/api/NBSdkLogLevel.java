/*
 * Levels that NBSdkManager.initLog assigns to NLog.logLevel.
 */
package com.galdarix.uhome.nbsdk.api;

/**
 * 功能描述：日志等级
 */
public enum  NBSdkLogLevel {
    /*日志等级*/
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE;
}
