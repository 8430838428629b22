package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 业务结果中的内层结果: error("ERROR_OK" 表示成功)与说明
 */
public class BaseAResult implements Serializable {
    private String error;
    @SerializedName(value = "error_info", alternate = {"errorInfo"})
    private String errorInfo;

    public String getError() {
        return error;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getError_info() {
        return errorInfo;
    }
}
