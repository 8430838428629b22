package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 睡眠曲线: one sleep line of a device (its id, name, owner, state and the temperature of each hour for cooling and heating, comma separated).
 */
public class SleepLineInfo implements Serializable {

    private String line_id;
    private String line_name;
    private String mac;
    private String userid;
    private String status;
    private String coldSleeptemp;
    private String hotSleeptemp;
    private boolean isOpen;

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getLine_name() {
        return line_name;
    }

    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getColdSleeptemp() {
        return coldSleeptemp;
    }

    public void setColdSleeptemp(String coldSleeptemp) {
        this.coldSleeptemp = coldSleeptemp;
    }

    public String getHotSleeptemp() {
        return hotSleeptemp;
    }

    public void setHotSleeptemp(String hotSleeptemp) {
        this.hotSleeptemp = hotSleeptemp;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
