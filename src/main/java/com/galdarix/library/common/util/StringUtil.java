/*
 * Stateless string helpers: capture an exception's stack trace as text, compare fixed-format
 * version strings, return a regex's first match, convert between hex text and bytes, parse a
 * bracketed comma-separated list of integers, and test for blank text. Only isVersionGreater
 * depends on another member, using getStackTraceString to log a failed comparison.
 */
package com.galdarix.library.common.util;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    
    public static String getStackTraceString(Exception e) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintWriter ps = new PrintWriter(bos);
        e.printStackTrace(ps);
        // Closing the PrintWriter flushes its buffer into bos before the bytes are read; closing a
        // ByteArrayOutputStream does not discard its contents.
        ps.close();
        try {
            bos.close();
        } catch (IOException e1) {
            
        }
        return bos.toString();
    }
    
    public static boolean isVersionGreater(String first, String second) {
        boolean result = true;
        // 版本号格式=V.V.VV; V为数字
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            Logger.warn("invalid version first=%s ,second=%s", first, second);
            result = false;
        }
        else if (first.matches("^(\\d\\.){2}\\d{2}$") && second.matches("^(\\d\\.){2}\\d{2}$")) {
            try {
                result = (first.compareTo(second) <= 0) ? false : true;
            }
            catch (Exception e) {
                Logger.error(getStackTraceString(e));
                result = false;
            }
        }
        else {
            Logger.warn("invalid version first=%s ,second=%s", first, second);
            result = false;
        }
        return result;
    }
    
    public static String findMatch(String content, Pattern pattern) {
        if (TextUtils.isEmpty(content) || pattern == null) {
            return null;
        }
        
        Matcher m = pattern.matcher(content);
        if (m.find()) {
            // group() with no argument returns the whole first match; later matches are ignored.
            return m.group();
        }
        
        return null;

    }
    private static String hexDigits = "0123456789ABCDEF";
    
    /**
     * Reads two characters per byte in either case, so "1F" and "1f" become 0x1F. A trailing
     * odd character is ignored.
     */
    public static byte[] hexToBytes(String input) {
        byte[] bytes = new byte[input.length() / 2];
        for (int n = 0; n < bytes.length; n++) {
            // The first character of each pair is the high nibble and the second the low one: "1F"
            // gives 1 << 4 | 15 = 0x1F.
            bytes[n] = (byte) ((byte) (hexDigits.indexOf(Character.toUpperCase(input.charAt(2 * n))) << 4) | (byte) hexDigits.indexOf(Character.toUpperCase(input.charAt(2 * n + 1))));
        }
        
        return bytes;
    }
    
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF stops sign extension, so byte -1 yields "ff"; values under 16 get
            // a leading zero, and the output is lowercase.
            String s = Integer.toHexString(b & 0xFF);
            if (s.length() < 2)
                sb.append(0);
            sb.append(s);
        }
        
        return sb.toString();
    }
    
    public static ArrayList<Integer> parseIntList(String src) {
        if (src == null || src.length() < 2) {
            return null;
        }

        ArrayList<Integer> ids = new ArrayList<Integer>();
        try {
            // The first and last characters are dropped as brackets and the rest is split on
            // commas: "[1, 2,3]" gives [1, 2, 3]. Any non-integer element, including the single
            // empty piece left from "[]", makes the whole result null.
            for (String s : src.substring(1, src.length() - 1).split(",")) {
                ids.add(Integer.valueOf(Integer.valueOf(s.trim()).intValue()));
            }
        } catch (Exception e) {
            ids = null;
            e.printStackTrace();
        }

        return ids;
    }

    public static boolean isBlank(String src) {
        // Text made only of whitespace counts as blank.
        return src == null || TextUtils.isEmpty(src.trim());
    }

}
