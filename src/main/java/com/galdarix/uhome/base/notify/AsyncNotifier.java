package com.galdarix.uhome.base.notify;

import com.galdarix.library.common.thread.CallbackExecutor;

/**
 * Base of the listener dispatchers: notifications are delivered one at a time, in order, on the
 * SDK's callback thread.
 */
public abstract class AsyncNotifier {
    protected void post(Runnable runnable) {
        CallbackExecutor.getInstance().execute(runnable);
    }
}
