package com.talderel.www.uHomeHaierGoodAir.bean;

import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;

/**
 * 家庭信息: 名称与位置(城市)
 */
public class HomeInfo {
    private String name;
    private UpCloudDeviceLocation location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UpCloudDeviceLocation getLocation() {
        return location;
    }

    public void setLocation(UpCloudDeviceLocation location) {
        this.location = location;
    }

    public String getCityCode() {
        return location == null ? null : location.getCityCode();
    }
}
