package com.galdarix.uhome.base.api;

public interface SystemListener {
    void onWifiStateChanged(boolean isWifiAvailable);

    void onMobileStateChanged(boolean isMobileAvailable);
}
