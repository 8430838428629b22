package com.galdarix.uhome.uAnalytics.networkfactory;

import com.galdarix.library.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request to a server given by its base URL: headers, method (GET or POST) and a raw
 * body; execute returns the response, or null when the server cannot be reached.
 */
public class HttpRequest
{
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private static final int TIMEOUT_MS = 15000;

    private final String baseUrl;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private int method = METHOD_GET;

    public HttpRequest(String baseUrl)
    {
        this.baseUrl = baseUrl;
    }

    public void addHeader(String name, String value)
    {
        headers.put(name, value);
    }

    public void setMethod(int method)
    {
        this.method = method;
    }

    public HttpResponse execute(String path, String contentType, byte[] body)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method == METHOD_POST ? "POST" : "GET");
            for (Map.Entry<String, String> header : headers.entrySet())
            {
                connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
            if (method == METHOD_POST)
            {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                byte[] data = body == null ? new byte[0] : body;
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(status, readAll(in));
        } catch (IOException e)
        {
            Logger.warn("http request to %s failed: %s", baseUrl + path, e);
            return null;
        } finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        if (in == null)
        {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
