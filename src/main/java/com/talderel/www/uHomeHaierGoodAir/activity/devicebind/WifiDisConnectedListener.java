/*
 * Callback contract for being told that Wi-Fi has been disconnected.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

/**
 * 监听WIFI的断开
 *
 */
public interface WifiDisConnectedListener {

        public void onWifiDisConnected() ;

}
