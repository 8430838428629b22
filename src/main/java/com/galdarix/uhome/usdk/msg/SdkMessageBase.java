package com.galdarix.uhome.usdk.msg;

import java.io.Serializable;

/**
 * Base of the SDK's messages (device, device list, SDK events): each carries its data.
 */
public abstract class SdkMessageBase implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract Object getMessageData();
}
