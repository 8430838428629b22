package com.galdarix.diy.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the handlers added to it when a thread dies of an uncaught exception, then hands the
 * exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    private final List<Thread.UncaughtExceptionHandler> handlers = new CopyOnWriteArrayList<>();
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void addCrashHandler(Thread.UncaughtExceptionHandler handler) {
        handlers.add(handler);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        for (Thread.UncaughtExceptionHandler handler : handlers) {
            try {
                handler.uncaughtException(t, e);
            } catch (RuntimeException ignored) {
                // a failing handler must not hide the crash
            }
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
