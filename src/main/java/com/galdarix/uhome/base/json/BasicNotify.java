package com.galdarix.uhome.base.json;

import com.galdarix.uhome.base.handler.NotifyHandler;

/**
 * A notification pushed up from native code; each kind names the handler that processes it.
 */
public abstract class BasicNotify {
    private transient int to;

    public abstract NotifyHandler getNotifyHandler();

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }
}
