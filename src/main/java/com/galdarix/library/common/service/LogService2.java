/*
 * Singleton front end for log-level changes: the holder class builds the one instance on the first
 * getInstance call, and that instance keeps the NativeLogService singleton. setLevel logs the
 * request and the result around the native call and returns the result unchanged.
 */
package com.galdarix.library.common.service;

import com.galdarix.library.common.log.Logger;

public class LogService2 {

    private NativeLogService nativeLogService;

    public static LogService2 getInstance() {
        return LogServiceHolder.instance;
    }

    private LogService2() {
        nativeLogService = NativeLogService.getInstance();
    }

    private static class LogServiceHolder {
        private static LogService2 instance = new LogService2();
    }

    /**
     * Sets the log level through the native layer and returns its result.
     */
    public int setLevel(int level) {
        Logger.debug("LogService setLevel <level:%d>", level);
        int ret = nativeLogService.setLevel(level);
        Logger.debug("LogService setLevel <level:%d> ret %d.", level, ret);
        return ret;
    }

}
