package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 绑定流程中的设备类型: 类型编号、名称、图标与该类型包含的 typeId
 */
public class DeviceTypeInfo implements Serializable {
    private int type;
    private String name;
    private int iconRes;
    private ArrayList<String> typeIdList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public ArrayList<String> getTypeIdList() {
        return typeIdList;
    }

    public void setTypeIdList(ArrayList<String> typeIdList) {
        this.typeIdList = typeIdList;
    }
}
