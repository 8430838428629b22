package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

/**
 * 新增睡眠曲线的结果: the id the server gave the new sleep line.
 */
public class AddSleepLineResult extends BaseBResult {
    private static final long serialVersionUID = 1L;

    @SerializedName("line_id")
    private String lineId;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
