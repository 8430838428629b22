package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

/**
 * A group of the mall home (a tab).
 */
public class AdverGroup implements NotProguard {
    private Long id;
    private String name;
    private Long shopId;
    private String showName;
    private String defaultAdverName;
    private boolean selected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getDefaultAdverName() {
        return defaultAdverName;
    }

    public void setDefaultAdverName(String defaultAdverName) {
        this.defaultAdverName = defaultAdverName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
