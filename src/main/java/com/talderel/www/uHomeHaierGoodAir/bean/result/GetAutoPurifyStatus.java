package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 自动净化开关状态: "1" 开
 */
public class GetAutoPurifyStatus extends BaseBResult {
    private String status;

    public String getStatus() {
        return status;
    }
}
