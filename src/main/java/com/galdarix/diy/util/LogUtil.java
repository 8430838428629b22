package com.galdarix.diy.util;

public class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        Logger.debug("%s", String.valueOf(message));
    }
}
