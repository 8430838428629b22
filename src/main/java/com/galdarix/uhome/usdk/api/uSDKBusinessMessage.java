package com.galdarix.uhome.usdk.api;

/**
 * A business message pushed by the cloud to the app (uSDKNotificationCenter hands it on).
 */
public class uSDKBusinessMessage {
    private String messageContent;

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
