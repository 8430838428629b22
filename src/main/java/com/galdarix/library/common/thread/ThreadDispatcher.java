package com.galdarix.library.common.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main (UI) thread.
 */
public final class ThreadDispatcher {
    private final Handler handler;

    private static class Holder {
        private static final ThreadDispatcher MAIN = new ThreadDispatcher(Looper.getMainLooper());
    }

    private ThreadDispatcher(Looper looper) {
        handler = new Handler(looper);
    }

    public static ThreadDispatcher mainThread() {
        return Holder.MAIN;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
