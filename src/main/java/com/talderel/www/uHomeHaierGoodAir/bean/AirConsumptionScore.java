package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * One device's energy consumption score, as ranked and shared from the energy screens.
 */
public class AirConsumptionScore implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mac;
    private String classname;
    private String username;
    private String headPic;
    private String userId;
    private String flag;
    private String timestamp;
    private String energyConsumeTtotal;
    private String energyConsumePerHour;
    private String energyTimeTotal;
    private String rank;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getEnergyConsumeTtotal() {
        return energyConsumeTtotal;
    }

    public void setEnergyConsumeTtotal(String energyConsumeTtotal) {
        this.energyConsumeTtotal = energyConsumeTtotal;
    }

    public String getEnergyConsumePerHour() {
        return energyConsumePerHour;
    }

    public void setEnergyConsumePerHour(String energyConsumePerHour) {
        this.energyConsumePerHour = energyConsumePerHour;
    }

    public String getEnergyTimeTotal() {
        return energyTimeTotal;
    }

    public void setEnergyTimeTotal(String energyTimeTotal) {
        this.energyTimeTotal = energyTimeTotal;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
