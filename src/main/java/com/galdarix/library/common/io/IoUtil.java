package com.galdarix.library.common.io;

import java.io.Closeable;

public final class IoUtil {
    private IoUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        CloseUtil.closeQuietly(closeable);
    }
}
