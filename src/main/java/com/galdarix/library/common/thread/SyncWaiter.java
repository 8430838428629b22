package com.galdarix.library.common.thread;

/**
 * Runs an asynchronous call and blocks until it reports a result through setResult, or until the
 * timeout passes, in which case the given timeout value is returned.
 */
public class SyncWaiter<T> {
    private final Object lock = new Object();
    private boolean done;
    private T result;

    public void setResult(T value) {
        synchronized (lock) {
            if (done) {
                return;
            }
            result = value;
            done = true;
            lock.notifyAll();
        }
    }

    public T waitFor(Runnable runnable, T timeoutValue, long timeoutMillis) {
        synchronized (lock) {
            done = false;
            result = null;
        }
        runnable.run();
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (lock) {
            while (!done) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    done = true;
                    return timeoutValue;
                }
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return timeoutValue;
                }
            }
            return result;
        }
    }

    public T waitFor(Runnable runnable, long timeoutMillis) {
        return waitFor(runnable, null, timeoutMillis);
    }
}
