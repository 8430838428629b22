package com.talderel.www.uHomeHaierGoodAir.data.scene;

import java.io.Serializable;

/**
 * One device row of the leave/back home scene: the device, its texts and whether it is chosen.
 */
public class OptItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mac;
    private String wifiType;
    private String title;
    private String subTitle;
    private boolean checked;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWifiType() {
        return wifiType;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
