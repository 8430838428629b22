/*
 * Singleton that owns one LogNative and passes setLevel straight to it, so the shown LogNative
 * always answers NOT_AVAILABLE (-1).
 */
package com.galdarix.library.common.service;

public class NativeLogService {

    private LogNative logNative;

    public static NativeLogService getInstance() {
        return NativeLogServiceHolder.instance;
    }

    private NativeLogService() {
        logNative = new LogNative();
    }

    private static class NativeLogServiceHolder {
        private static NativeLogService instance = new NativeLogService();
    }

    public int setLevel(int level) {
        return logNative.setLevel(level);
    }

}
