package com.galdarix.uhome.base.handler;

import com.galdarix.library.common.thread.CallbackExecutor;

/**
 * Base of the event dispatchers: events go to listeners one at a time, in order, on the SDK's
 * callback thread.
 */
public abstract class EventDispatcher {
    protected void post(Runnable runnable) {
        CallbackExecutor.getInstance().execute(runnable);
    }
}
