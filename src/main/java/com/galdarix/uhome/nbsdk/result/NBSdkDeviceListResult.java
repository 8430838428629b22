/*
 * Holds a list of device results on top of the fields inherited from NBSdkBaseResult.
 */
package com.galdarix.uhome.nbsdk.result;

import java.util.List;

public class NBSdkDeviceListResult extends NBSdkBaseResult {
    private List<NBSdkDeviceResult> deviceList;


    public List<NBSdkDeviceResult> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<NBSdkDeviceResult> deviceList) {
        this.deviceList = deviceList;
    }


}
