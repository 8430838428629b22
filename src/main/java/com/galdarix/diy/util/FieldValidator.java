package com.galdarix.diy.util;

import com.galdarix.diy.mall.base.PayConfigKeys;

/**
 * Turns the image paths the mall server gives into absolute URLs.
 */
public class FieldValidator {
    private FieldValidator() {
    }

    public static String getImageUrl(String path) {
        if (path == null || path.length() == 0) {
            return path;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (path.startsWith("//")) {
            return "http:" + path;
        }
        return PayConfigKeys.BASE_URL + (path.startsWith("/") ? path : "/" + path);
    }

    public static String toImageUrl(String path) {
        return getImageUrl(path);
    }

    public static String formatImageUrl(String path) {
        return getImageUrl(path);
    }
}
