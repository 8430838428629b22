package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 地区信息: one row of the city table as the pickers show it (area id, name, pinyin).
 */
public class AreaInfo implements Serializable {

    private String areaId;
    private String areaName;
    private String areaPinyin;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaPinyin() {
        return areaPinyin;
    }

    public void setAreaPinyin(String areaPinyin) {
        this.areaPinyin = areaPinyin;
    }
}
