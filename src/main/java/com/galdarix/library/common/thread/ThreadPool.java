package com.galdarix.library.common.thread;

/**
 * The SDK's background executor under the name the search and smart code use.
 */
public final class ThreadPool {
    public static ThreadHelper getInstance() {
        return ThreadHelper.getInstance();
    }

    private ThreadPool() {
    }
}
