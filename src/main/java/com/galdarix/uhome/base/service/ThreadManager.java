package com.galdarix.uhome.base.service;

import android.os.Handler;
import android.os.HandlerThread;

import com.galdarix.library.common.thread.ThreadHelper;

/**
 * The SDK's work thread (a looper for timeouts and serialized native calls) and its executor.
 */
public class ThreadManager {
    private final Handler workHandler;

    private static class Holder {
        private static final ThreadManager INSTANCE = new ThreadManager();
    }

    public static ThreadManager getInstance() {
        return Holder.INSTANCE;
    }

    private ThreadManager() {
        HandlerThread thread = new HandlerThread("usdk-work");
        thread.setDaemon(true);
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    public void execute(Runnable runnable) {
        ThreadHelper.getInstance().execute(runnable);
    }
}
