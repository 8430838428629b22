package com.iss.httpclient.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * The transport under NormalHttpClient, on HttpURLConnection: sends a request, retrying a failed
 * connection up to maxRetries times, and turns the answer into an HttpResponse. A status of 400 or
 * more is a HaierNetException with the status as its code; a connection that fails every try is an
 * HttpRequestException.
 */
public abstract class AbsHttpClient {

    public static final int DEFAULT_CONNECTION_TIMEOUT = 20 * 1000;
    public static final int DEFAULT_READ_TIMEOUT = 30 * 1000;
    public static final int DEFAULT_MAX_RETRIES = 3;

    protected int connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
    protected int readTimeout = DEFAULT_READ_TIMEOUT;
    protected int maxRetries = DEFAULT_MAX_RETRIES;

    public abstract HttpResponse head(String path, ParameterList paramList) throws HttpRequestException, HaierNetException;

    public abstract HttpResponse get(String path, ParameterList paramList) throws HttpRequestException, HaierNetException;

    public abstract HttpResponse post(String path, ParameterList paramList, boolean isUrlEncode) throws HttpRequestException, HaierNetException;

    public abstract HttpResponse post(String path, String contentType, byte[] content) throws HttpRequestException, HaierNetException;

    public abstract HttpResponse put(String path, ParameterList paramList, String contentType, byte[] content) throws HttpRequestException, HaierNetException;

    public abstract HttpResponse delete(String path, ParameterList paramList) throws HttpRequestException, HaierNetException;

    public ParameterList newParams() {
        return new ParameterList();
    }

    public void setConnectionTimeout(int millis) {
        connectionTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /** Sends req, retrying a connection that fails; path names the request in the error. */
    protected HttpResponse tryMany(HttpMethod req, String path) throws HttpRequestException, HaierNetException {
        IOException last = null;
        for (int attempt = 0; attempt < Math.max(1, maxRetries); attempt++) {
            try {
                return check(doHttpMethod(req));
            } catch (SocketTimeoutException e) {
                throw new HttpRequestException(e, null);
            } catch (IOException e) {
                last = e;
            }
        }
        throw new HttpRequestException(new IOException(path + ": " + last, last), null);
    }

    /** Sends req once, over the HTTPS URL it names. */
    protected HttpResponse tryManySSL(HttpMethod req) throws HttpRequestException, HaierNetException {
        try {
            return check(doHttpMethod(req));
        } catch (IOException e) {
            throw new HttpRequestException(e, null);
        }
    }

    private HttpResponse check(HttpResponse response) throws HaierNetException {
        if (response.getStatus() >= 400) {
            throw new HaierNetException(String.valueOf(response.getStatus()), response.getBodyAsString());
        }
        return response;
    }

    protected HttpResponse doHttpMethod(HttpMethod req) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(req.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(connectionTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(req.getMethodType().name());
            conn.setUseCaches(false);
            if (req.getParams() != null) {
                for (ParameterList.HeaderParameter header : req.getParams().getHeaders()) {
                    if (header.value != null) {
                        conn.setRequestProperty(header.name, header.value);
                    }
                }
            }
            byte[] content = req.getContent();
            if (content != null) {
                conn.setDoOutput(true);
                if (req.getContentType() != null && conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", req.getContentType());
                }
                conn.setFixedLengthStreamingMode(content.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(content);
                } finally {
                    out.close();
                }
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = new byte[0];
            if (in != null) {
                try {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        buf.write(chunk, 0, n);
                    }
                    body = buf.toByteArray();
                } finally {
                    in.close();
                }
            }
            return new HttpResponse(status, req.getUrl(), conn.getHeaderFields(), body);
        } finally {
            conn.disconnect();
        }
    }
}
