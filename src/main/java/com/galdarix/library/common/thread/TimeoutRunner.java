package com.galdarix.library.common.thread;

/**
 * Same as SyncWaiter with the arguments in the other order: run, then wait for setResult or
 * return the default after the timeout.
 */
public class TimeoutRunner<T> extends SyncWaiter<T> {
    public T runWithTimeout(Runnable runnable, T defaultValue, long timeoutMillis) {
        return waitFor(runnable, defaultValue, timeoutMillis);
    }
}
