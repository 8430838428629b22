package com.galdarix.library.common.thread;

/**
 * Posts tasks to the SDK's background executor.
 */
public final class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        ThreadHelper.getInstance().post(runnable);
    }
}
