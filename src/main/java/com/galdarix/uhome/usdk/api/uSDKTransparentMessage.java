package com.galdarix.uhome.usdk.api;

/**
 * Data passed through from a device as is (infrared codes), with the device's mac.
 */
public class uSDKTransparentMessage {
    private String mac;
    private uSDKMessageTypeConst type;
    private String content;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public uSDKMessageTypeConst getType() {
        return type;
    }

    public void setType(uSDKMessageTypeConst type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
