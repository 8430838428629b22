package com.galdarix.diy.event;

/**
 * Asks the screen it is addressed to to share a page.
 */
public class ShareInfoEvent extends BaseEvent {
    private String title;
    private String subtitle;
    private String summary;

    public ShareInfoEvent(Class type) {
        super(type);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
