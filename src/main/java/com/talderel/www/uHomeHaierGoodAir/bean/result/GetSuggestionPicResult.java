/*
 * Extends BaseAResult with the picBase64 string from the pic_base64 key, kept exactly as sent;
 * this class does no decoding.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

public class GetSuggestionPicResult extends BaseAResult  {

    @SerializedName("pic_base64")
    private String picBase64;

    public String getPicBase64() {
        return picBase64;
    }

    public void setPicBase64(String picBase64) {
        this.picBase64 = picBase64;
    }
}
