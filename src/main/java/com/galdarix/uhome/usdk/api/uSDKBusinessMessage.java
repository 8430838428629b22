package com.galdarix.uhome.usdk.api;

/**
 * A business message pushed by the cloud to the app (uSDKNotificationCenter hands it on).
 */
public class uSDKBusinessMessage {
    private byte[] messageContent;

    public byte[] getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(byte[] messageContent) {
        this.messageContent = messageContent;
    }
}
