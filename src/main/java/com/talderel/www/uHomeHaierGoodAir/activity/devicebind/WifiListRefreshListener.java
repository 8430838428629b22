/*
 * Asks for a new network scan; BindDeviceChooseNetFragment implements it by rescanning.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

/**
 * 监听wifi刷新
 *
 */
public interface WifiListRefreshListener {
    public void onWifiListRefresh() ;
}
