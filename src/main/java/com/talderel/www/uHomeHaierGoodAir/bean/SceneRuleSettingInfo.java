package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * One rule setting sent to the cloud scene engine: a condition or action id with its device.
 */
public class SceneRuleSettingInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private SceneRuleDeviceInfo device;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SceneRuleDeviceInfo getDevice() {
        return device;
    }

    public void setDevice(SceneRuleDeviceInfo device) {
        this.device = device;
    }
}
