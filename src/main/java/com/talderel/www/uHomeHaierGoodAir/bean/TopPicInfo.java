package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * One picture of the air circle's top banner.
 */
public class TopPicInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String urlLink;
    private String desc;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
