/*
 * Bundles a link, title, image address and description for one share as a mutable bean with no
 * logic.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link HueBindInfoDao}.
 */
public class ShareInfo {

    private String url;
    private String title;
    private String imageUrl;
    private String description;

    public ShareInfo() {
    }

    /**
     * Sets only url; title, imageUrl and description stay null.
     */
    public ShareInfo(String url) {
        this.url = url;
    }

    /**
     * Argument order differs from field order: title comes first, then url. The third argument,
     * named bindTime, is stored in imageUrl.
     */
    public ShareInfo(String title, String url,String bindTime, String description) {
        this.title = title;
        this.url = url;
        this.imageUrl = bindTime;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String bridgeIp) {
        this.title = bridgeIp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String bridgeIp) {
        this.url = bridgeIp;
    }
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
