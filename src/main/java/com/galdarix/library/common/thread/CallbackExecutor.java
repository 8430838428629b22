package com.galdarix.library.common.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's callbacks to the app: they run on the main thread, in the order they were submitted,
 * since the app's listeners update its views.
 */
public class CallbackExecutor extends ThreadHelper {
    private static class Holder {
        private static final CallbackExecutor INSTANCE = new CallbackExecutor();
    }

    public static CallbackExecutor getInstance() {
        return Holder.INSTANCE;
    }

    private CallbackExecutor() {
        super("usdk-callback", 1);
    }

    @Override
    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void execute(Runnable runnable) {
        post(runnable);
    }
}
