package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * Answer of assignUri: the URI that the resource (the new avatar) is uploaded to.
 */
public class ResourceResult extends BaseBResult {

    private static final long serialVersionUID = 1L;

    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
