/*
 * Serializable pair of a device mac and its open status, both kept as Strings with plain accessors
 * and no validation.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * @功能描述: 本地机器功能开关状态
 */

public class DevYZNOpenStaus implements Serializable {

    private String mac;

    private String openStatus;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }
}
