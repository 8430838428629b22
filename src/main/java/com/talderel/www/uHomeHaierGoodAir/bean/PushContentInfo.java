package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * The title and text of a pushed message, shown as a notification.
 */
public class PushContentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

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
