package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * One news item of the air circle's information list.
 */
public class InformationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String informationId;
    private String informationType;
    private String modualType;
    private String title;
    private String subTitle;
    private String picUrl;
    private String date;
    private String clickCount;

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    public String getInformationType() {
        return informationType;
    }

    public void setInformationType(String informationType) {
        this.informationType = informationType;
    }

    public String getModualType() {
        return modualType;
    }

    public void setModualType(String modualType) {
        this.modualType = modualType;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }
}
