/*
 * Process-wide mutable switches (enabled, a 30000 ms interval) and two shared lock objects.
 */
package com.galdarix.uhome.uAnalytics.model;

public class GlobalConfig {
    public static boolean enabled = true;
    public static long intervalMillis = 30 * 1000;
    public static final Object sessionLock = new Object();
    public static final Object cacheLock = new Object();
}
