package com.galdarix.uhome.social.jd;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * URL helpers of the OAuth screens (query strings to and from Bundles, a plain HTTP call) and the
 * request sign of the app's cloud API.
 */
public final class UrlUtil {
    private static final int TIMEOUT_MS = 15000;

    private UrlUtil() {
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Bundle's entries as a URL-encoded query string ("a=1&b=2"). */
    public static String encodeUrl(Bundle params) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(enc(key)).append('=').append(enc(value == null ? "" : String.valueOf(value)));
        }
        return sb.toString();
    }

    /** The parameters of a URL's query and fragment (the OAuth redirect carries them in either). */
    public static Bundle parseUrl(String url) {
        Bundle bundle = new Bundle();
        if (url == null) {
            return bundle;
        }
        int q = url.indexOf('?');
        int h = url.indexOf('#');
        if (q >= 0) {
            decode(url.substring(q + 1, h > q ? h : url.length()), bundle);
        }
        if (h >= 0) {
            decode(url.substring(h + 1), bundle);
        }
        return bundle;
    }

    private static void decode(String query, Bundle into) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                into.putString(dec(pair), "");
            } else {
                into.putString(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
            }
        }
    }

    /** Calls the URL (GET, or POST with the parameters as a form body) and returns the body. */
    public static String openUrl(String url, String method, Bundle params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestMethod(method);
        if ("POST".equalsIgnoreCase(method)) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(encodeUrl(params).getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
            } finally {
                in.close();
            }
        }
        conn.disconnect();
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The sign header of the cloud API: SHA-256 (lower-case hex) of the request path, the body,
     * the app id, the app key and the timestamp, concatenated in that order.
     */
    public static String getUwsSign(String appId, String appKey, String timestamp, String body, String uri) {
        String text = (uri == null ? "" : uri) + (body == null ? "" : body) + (appId == null ? "" : appId)
                + (appKey == null ? "" : appKey) + (timestamp == null ? "" : timestamp);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
