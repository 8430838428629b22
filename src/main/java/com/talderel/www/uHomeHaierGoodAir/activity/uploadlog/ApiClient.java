/*
 * Sends HTTP requests through one shared OkHttpClient whose connect, read and write timeouts are
 * each 10 seconds. The async methods hand the request to OkHttp and deliver the result to the
 * caller's Callback, which runs on OkHttp's thread. The sync methods block the calling thread and
 * return the body text, or "" if an IOException occurs. For progress, downloads replace the
 * response body with a ProgressResponseBody through a network interceptor. Uploads wrap the
 * multipart body in a ProgressRequestBody, so the same ProgressListener receives byte counts.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.uploadlog;


import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;

/**
 * 封装OkHttp请求
 */

public class ApiClient {

    /**
     * Shared by every method; downloadWithProgress derives a client from it with newBuilder, so
     * the timeouts carry over to that client too.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .build();

    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType markdownMediaType = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * The interceptor belongs only to the derived client, so progress wrapping affects this
     * download and no other request. Progress is reported only as the callback reads the response
     * body.
     */
    public static void downloadWithProgress(String url, final ProgressListener listener, Callback callback) {
        OkHttpClient mClient = client.newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        // Only the body is replaced; status and headers are copied unchanged by
                        // newBuilder.
                        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
                    }
                }).build();

        Request request = new Request.Builder().url(url).build();
        Call call = mClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Only files[0] is sent, as form field "file" with type application/octet-stream, and any
     * further files are ignored. Passing no files throws ArrayIndexOutOfBoundsException before any
     * request is made. The whole multipart body is wrapped, so the progress total is the multipart
     * length, including boundaries and part headers.
     */
    public static void uploadFile(String appId, String accessToken, String url, final ProgressListener listener, Callback callback, File... files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", files[0].getName(), RequestBody.create(MediaType.parse("application/octet-stream"), files[0]));
        MultipartBody body = builder.build();
        Request request = new Request.Builder()
                .header("appId",appId)
                .header("accessToken",accessToken)
                .url(url).post(new ProgressRequestBody(body, listener)).build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Blocking call, so it cannot run on the Android main thread. The body text is returned
     * whatever the HTTP status is; "" means an IOException occurred.
     */
    public static String getSync(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null) {
                return response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void getAsync(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Sends username and password as a URL-encoded form body. The return rules are the same as in
     * getSync.
     */
    public static String postFormSync(String url, String userName, String password) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username", userName);
        builder.add("password", password);
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null) {
                return response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends multipart/form-data, unlike postFormSync's URL-encoded body, so a server receives the
     * same fields under a different content type.
     */
    public static void postFormAsync(String url, String userName, String password, Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("username", userName);
        builder.addFormDataPart("password", password);
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }


    /**
     * The callback drops both the failure and the response. The body is built without setType, so
     * it uses OkHttp's default multipart/mixed type instead of FORM.
     */
    public static void ping() {
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.noCache();
        cacheBuilder.noStore();
        cacheBuilder.onlyIfCached();
        cacheBuilder.noTransform();
        cacheBuilder.maxAge(10, TimeUnit.MILLISECONDS);
        cacheBuilder.maxStale(10, TimeUnit.SECONDS);
        cacheBuilder.minFresh(10, TimeUnit.SECONDS);
        CacheControl cacheControl = cacheBuilder.build();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("username", "password");
        MultipartBody body = builder.build();
        Request request = new Request.Builder().post(body).cacheControl(cacheControl).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                }
            }
        });
    }
}
