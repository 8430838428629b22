/*
 * Adds two string fields, isCleanArea and uri, to BaseBResult with no @SerializedName, so under
 * Gson's default naming their JSON keys match the field names. isCleanArea is a String, so any
 * yes/no test is up to the caller.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

public class GetSelfCleanPositionResult extends BaseBResult implements Serializable {
    private static final long serialVersionUID = -7798425712814498660L;
    private String isCleanArea;
    private String uri;

    public String getIsCleanArea() {
        return isCleanArea;
    }

    public void setIsCleanArea(String isCleanArea) {
        this.isCleanArea = isCleanArea;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
