/*
 * Wraps one lazily created single-thread scheduled executor. Every submitted or scheduled task
 * therefore runs one at a time on the same thread.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SingleExecutor {
    private ScheduledExecutorService executor;

    public <T> Future<T> submit(Callable<T> task) {
        // Created on first use by whichever submit or schedule method runs first; each of the four
        // methods repeats this check.
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        return executor.submit(task);
    }

    public ScheduledFuture scheduleWithFixedDelay(Runnable command,
                                                  long initialDelay, long delay, TimeUnit unit) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        return executor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    public <T> ScheduledFuture<T> schedule(Callable<T> callable, long delay, TimeUnit unit) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        return executor.schedule(callable, delay, unit);
    }

    public ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        return executor.schedule(command, delay, unit);
    }


    /**
     * shutdown lets queued tasks finish but accepts no new ones. The executor reference is kept,
     * so later submit or schedule calls are rejected rather than creating a fresh executor.
     */
    public void dispose() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * False before first use, and false once every task has finished after dispose. It is true
     * while the executor is running or still shutting down.
     */
    public boolean isAlive() {
       return executor != null && !executor.isTerminated();
    }
}
