package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

/**
 * A step of a product's story.
 */
public class GrowthStory implements NotProguard {
    private long id;
    private String title;
    private String content;
    private String cover;
    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
