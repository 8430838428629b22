package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

public class DevStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mac;

    /** 在线状态: "1" 在线, "0" 离线 */
    private String status;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
