/*
 * Callback contract for being told that the Wi-Fi network has changed.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

/**
 * 监听WIFI是否改变
 *
 */
public interface WifiChangedListener {
    public void onWifiChanged() ;
}
