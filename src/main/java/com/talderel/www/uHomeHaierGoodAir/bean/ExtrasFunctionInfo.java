package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 设备支持的附加功能: 名称、属性代码、类型与开关状态(ON/OFF)
 */
public class ExtrasFunctionInfo implements Serializable {
    private String name;
    private String code;
    private String type;
    private String status;

    public ExtrasFunctionInfo() {
    }

    public ExtrasFunctionInfo(String name, String code, String type, String status) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
