package com.galdarix.uhome.base.handler;

import com.galdarix.uhome.base.json.BasicNotify;

/** Handles one kind of notification pushed up from native code. */
public abstract class NotifyHandler {
    protected abstract void handleNotify(BasicNotify notify);

    /** Entry point for the dispatcher. */
    public final void handle(BasicNotify notify) {
        handleNotify(notify);
    }
}
