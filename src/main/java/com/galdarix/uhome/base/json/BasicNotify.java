package com.galdarix.uhome.base.json;

import com.galdarix.uhome.base.handler.NotifyHandler;

/**
 * A notification pushed up from native code; each kind names the handler that processes it.
 */
public abstract class BasicNotify {
    private transient int to;

    protected abstract NotifyHandler getNotifyHandler();

    /** Hands this notification to its handler. */
    public void dispatch() {
        NotifyHandler handler = getNotifyHandler();
        if (handler != null) {
            handler.handle(this);
        }
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }
}
