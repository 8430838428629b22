package com.galdarix.uhome.nbsdk.result;

/** The platform's error body: code and description. */
public class NBErrorResult {
    private String error_code;
    private String error_desc;

    public String getError_code() {
        return error_code;
    }

    public String getError_desc() {
        return error_desc;
    }
}
