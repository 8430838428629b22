package com.galdarix.library.common.thread;

/**
 * Posts tasks to the SDK's background executor.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        ThreadHelper.getInstance().post(runnable);
    }
}
