package com.talderel.www.uHomeHaierGoodAir.bean.request;

import java.io.Serializable;

/**
 * 查询设备列表的条件(get_devlist_info)
 */
public class GetDevlistInfo implements Serializable {
    private ServiceContext sctx;
    private String typeIdentifier;
    private String type;
    private String subType;
    private String specialCode;

    public void setSctx(ServiceContext sctx) {
        this.sctx = sctx;
    }

    public void setTypeIdentifier(String typeIdentifier) {
        this.typeIdentifier = typeIdentifier;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSpecialCode(String specialCode) {
        this.specialCode = specialCode;
    }
}
