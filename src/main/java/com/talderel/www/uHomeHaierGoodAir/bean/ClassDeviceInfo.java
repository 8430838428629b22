package com.talderel.www.uHomeHaierGoodAir.bean;

import com.galdarix.uhome.updevice.device.model.UpCloudDevice;

import java.io.Serializable;
import java.util.List;

/**
 * 一个房间(分类)及其设备, 设备列表接口 classList 中的一项
 */
public class ClassDeviceInfo implements Serializable {
    private String id;
    private String name;
    private int classType;
    private List<UpCloudDevice> deviceList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getClassType() {
        return classType;
    }

    public List<UpCloudDevice> getDeviceList() {
        return deviceList;
    }
}
