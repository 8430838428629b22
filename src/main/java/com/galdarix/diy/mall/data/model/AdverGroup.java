package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

/**
 * A group of the mall home (a tab).
 */
public class AdverGroup implements NotProguard {
    private long id;
    private String defaultAdverName;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
