package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

/**
 * A plate of the mall home.
 */
public class AdverPosition implements NotProguard {
    private long id;
    private String showName;
    private String url;
    private int adverType;
    private String moreInfo;
    private boolean adverShow;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAdverType() {
        return adverType;
    }

    public void setAdverType(int adverType) {
        this.adverType = adverType;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
    }

    public boolean isAdverShow() {
        return adverShow;
    }

    public void setAdverShow(boolean adverShow) {
        this.adverShow = adverShow;
    }
}
