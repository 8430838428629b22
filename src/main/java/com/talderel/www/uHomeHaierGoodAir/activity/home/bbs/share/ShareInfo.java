/*
 * Plain mutable holder for a share's title and content text, with no checks; both stay null until
 * set.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.bbs.share;

public class ShareInfo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
