package com.galdarix.library.common.thread;

/**
 * Access to the SDK's two executors: background work and ordered callbacks.
 */
public final class ThreadManager {
    private ThreadManager() {
    }

    public static ThreadHelper getInstance() {
        return ThreadHelper.getInstance();
    }

    public static CallbackExecutor getCallbackExecutor() {
        return CallbackExecutor.getInstance();
    }
}
