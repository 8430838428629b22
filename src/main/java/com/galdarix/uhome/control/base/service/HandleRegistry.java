package com.galdarix.uhome.control.base.service;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The native handles the control services created, so they can be told apart and released. */
public final class HandleRegistry {
    private static final Set<Long> HANDLES = Collections.synchronizedSet(new HashSet<Long>());

    private HandleRegistry() {
    }

    public static void register(long handle) {
        HANDLES.add(handle);
    }

    public static void unregister(long handle) {
        HANDLES.remove(handle);
    }

    public static boolean isRegistered(long handle) {
        return HANDLES.contains(handle);
    }
}
