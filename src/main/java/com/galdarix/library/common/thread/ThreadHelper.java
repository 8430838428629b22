package com.galdarix.library.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's background executor: work posted here runs off the caller's thread, in a small pool of
 * daemon threads.
 */
public class ThreadHelper {
    private final String name;
    private final int threads;
    private ExecutorService executor;

    private static class Holder {
        private static final ThreadHelper INSTANCE = new ThreadHelper("usdk-worker", 4);
    }

    public static ThreadHelper getInstance() {
        return Holder.INSTANCE;
    }

    protected ThreadHelper(final String name, int threads) {
        this.name = name;
        this.threads = threads;
    }

    /** The pool, made again after a shutdown (the SDK shuts it down when it stops). */
    private synchronized ExecutorService executor() {
        if (executor == null || executor.isShutdown()) {
            final AtomicInteger count = new AtomicInteger();
            executor = Executors.newFixedThreadPool(threads, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return executor;
    }

    public void post(Runnable runnable) {
        executor().execute(runnable);
    }

    public void execute(Runnable runnable) {
        executor().execute(runnable);
    }

    /** Lets the queued work finish and ends the threads; later work starts a new pool. */
    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
