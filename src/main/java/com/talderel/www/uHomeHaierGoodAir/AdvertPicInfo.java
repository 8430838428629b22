package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link AdvertPicInfoDao}. An advert picture from the server, kept for the start screen.
 */
public class AdvertPicInfo {

    private String id;
    private String name;
    private String picUrl;
    private String linkUrl;
    private String date;
    private Integer type;

    public AdvertPicInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
