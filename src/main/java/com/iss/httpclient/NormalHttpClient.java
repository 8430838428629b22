/*
 * Sends HTTP requests by building one request object per verb and passing it to helpers inherited
 * from AbsHttpClient: tryMany with the path for most calls, or tryManySSL for postSSL. The boolean
 * post and put overloads let HttpPost or HttpPut turn the parameter list into a form body. The
 * byte-array overloads send the given content type and bytes as they are. A static initializer
 * runs once when the class loads and turns off keep-alive on old Android versions.
 */
package com.iss.httpclient;

import android.os.Build;
import android.util.Log;

import com.iss.httpclient.core.AbsHttpClient;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpDelete;
import com.iss.httpclient.core.HttpGet;
import com.iss.httpclient.core.HttpHead;
import com.iss.httpclient.core.HttpMethod;
import com.iss.httpclient.core.HttpPost;
import com.iss.httpclient.core.HttpPut;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.httpclient.core.HttpResponse;
import com.iss.httpclient.core.ParameterList;

public class NormalHttpClient extends AbsHttpClient {

    /**
     * Log tag, the simple class name "NormalHttpClient"; it is an instance field, so each client
     * holds its own copy of the same string.
     */
    private final String TAG = NormalHttpClient.class.getSimpleName();

    static {
        // Runs once when the class is first loaded, so the property is already set when any
        // request from this class is made.
        disableConnectionReuseIfNecessary();
    }

    /**
     * Build.VERSION.SDK is a string, so it is parsed before the comparison. For example, API 7 is
     * below FROYO (8) and sets http.keepAlive to false, while API 8 and later leave the property
     * unchanged.
     */
    private static void disableConnectionReuseIfNecessary() {
        // Disable HTTP keep-alive on systems older than Froyo.
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    @Override
    public HttpResponse head(String path, ParameterList paramList) throws HttpRequestException, HaierNetException {
        Log.e(TAG, "URL=" + path);
        HttpMethod req = new HttpHead(path, paramList);
        // The path is passed along with the request object, which already holds it.
        return tryMany(req, path);
    }

    @Override
    public HttpResponse get(String path, ParameterList paramList) throws HttpRequestException, HaierNetException {
        Log.e(TAG, "URL=" + path);
        HttpMethod req = new HttpGet(path, paramList);
        return tryMany(req, path);
    }

    /**
     * @param isUrlEncode 是否对paramList进行UrlEncode：true 是；false 否。
     */
    @Override
    public HttpResponse post(String path, ParameterList paramList, boolean isUrlEncode) throws HttpRequestException, HaierNetException {
        Log.e(TAG, "URL=" + path);
        // HttpPost sets a form-urlencoded UTF-8 content type and fills the body from
        // paramList.urlEncodedBytes(isUrlEncode). If paramList is null, no body is set.
        HttpMethod req = new HttpPost(path, paramList, isUrlEncode);
        return tryMany(req, path);
    }

    /**
     * Same request as the form post, but it goes to tryManySSL, which takes only the request and
     * not the path.
     */
    public HttpResponse postSSL(String path, ParameterList paramList, boolean isUrlEncode) throws HttpRequestException, HaierNetException {
        Log.e(TAG, "URL=" + path);
        HttpMethod req = new HttpPost(path, paramList, isUrlEncode);
        return tryManySSL(req);
    }

    @Override
    public HttpResponse post(String path, String contentType, byte[] content) throws HttpRequestException, HaierNetException {
        Log.e(TAG, "URL=" + path);
        // Parameters are null here, so the request carries only the caller's content type and
        // bytes.
        HttpMethod req = new HttpPost(path, null, contentType, content);
        return tryMany(req, path);
    }

    /**
     * A PUT whose body is the parameter list, built like the form body of post().
     */
    public HttpResponse put(String path, ParameterList paramList, boolean isUrlEncode) throws HttpRequestException, HaierNetException {
        Log.e(TAG, "URL=" + path);
        // Same body rules as the form post, sent as a PUT.
        HttpMethod req = new HttpPut(path, paramList, isUrlEncode);
        return tryMany(req, path);
    }

    @Override
    public HttpResponse put(String path, ParameterList paramList, String contentType, byte[] content) throws HttpRequestException, HaierNetException {
        Log.e(TAG, "URL=" + path);
        // Unlike the boolean overload, paramList goes only to the HttpMethod base and is not
        // turned into the body; the body is the given bytes.
        HttpMethod req = new HttpPut(path, paramList, contentType, content);
        return tryMany(req, path);
    }

    @Override
    public HttpResponse delete(String path, ParameterList paramList) throws HttpRequestException, HaierNetException {
        Log.e(TAG, "URL=" + path);
        // A DELETE request carries no content; paramList goes only to the HttpMethod base.
        HttpMethod req = new HttpDelete(path, paramList);
        return tryMany(req, path);
    }


}
