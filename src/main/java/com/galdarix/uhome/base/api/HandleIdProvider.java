package com.galdarix.uhome.base.api;

import java.util.concurrent.atomic.AtomicLong;

/** Hands out the ids that native handles are registered under. */
public class HandleIdProvider {
    private static final HandleIdProvider INSTANCE = new HandleIdProvider();
    private final AtomicLong next = new AtomicLong(1);

    public static HandleIdProvider getInstance() {
        return INSTANCE;
    }

    public long getHandleId() {
        return next.getAndIncrement();
    }
}
