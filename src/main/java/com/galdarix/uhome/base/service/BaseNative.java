package com.galdarix.uhome.base.service;

import com.galdarix.uhome.base.dispatch.MessageDispatcher;

/**
 * Base of every bridge to the SDK's native library. The native side answers by calling
 * callback(String) with a JSON package, which goes to the receiver set here, tagged with the
 * module it came from (getTo).
 */
public abstract class BaseNative {
    private MessageDispatcher receiver;

    /** The module id that packages from this bridge are addressed to. */
    protected abstract int getTo();

    public void setUserPackageReceive(MessageDispatcher receiver) {
        this.receiver = receiver;
    }

    /** Called by the native side with one package. */
    public void callback(String userPackage) {
        MessageDispatcher r = receiver;
        if (r != null) {
            r.onUserPackage(getTo(), userPackage);
        }
    }
}
