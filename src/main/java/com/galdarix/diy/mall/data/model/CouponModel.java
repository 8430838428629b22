package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

/**
 * A coupon of a shop, as the coupon lists give it.
 */
public class CouponModel implements NotProguard {
    private long id;
    private String name;
    private int getFlg;
    private String useStatus;
    private Float price;
    private float isCut;
    private long shopId;
    private String startTime;
    private String endTime;
    private String description;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGetFlg() {
        return getFlg;
    }

    public void setGetFlg(int getFlg) {
        this.getFlg = getFlg;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public float getIsCut() {
        return isCut;
    }

    public void setIsCut(float isCut) {
        this.isCut = isCut;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
