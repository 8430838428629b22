/*
 * Sends HTTP requests through one OkHttp client whose TLS sockets are wrapped to enable TLSv1.2
 * and TLSv1.1, and reports results on the Android main thread. Each public request method builds a
 * Request from a URL, optional headers and an optional body, then hands it to enqueue, which runs
 * the call asynchronously. On OkHttp's worker thread the response is checked, parsed by the
 * caller's Callback2, and its body closed. The outcome is then posted through mainHandler, so
 * onSuccess and onFailure run on the main thread.
 */
package com.galdarix.library.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Http请求类，完成Http请求<p/>
 * 默认请求超时时间为120s,回调用到了Hander<p/>
 * 默认请求支持Https
 */
public class HttpClient2 {

    /**
     * Shared by every request from this instance; built once in the constructor together with the
     * TLS setup.
     */
    private OkHttpClient client;
    /**
     * Bound to the main looper, so callbacks are delivered on the main thread whichever thread
     * created this object.
     */
    private Handler mainHandler;

    /**
     * Body type for postJson and putJson, and for postForBytes, which goes through postJson.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Body type that postBytes passes to post.
     */
    public static final MediaType octetMediaType = MediaType.parse("application/octet-stream;charset=utf-8");

    /**
     * Example: createDefault() yields a client whose connect timeout is 120 seconds.
     */
    public static HttpClient2 createDefault() {
        return HttpClient2.create(120, TimeUnit.SECONDS);
    }

    public static HttpClient2 create(long timeout, TimeUnit unit) {
        return new HttpClient2(timeout, unit);
    }

    /**
     * Initialising the factory with a null KeyStore loads the platform's default trusted
     * certificates, and the first trust manager is cast to X509TrustManager. Any
     * GeneralSecurityException is rethrown unchecked, so construction stops instead of building a
     * client.
     */
    public HttpClient2(long timeout, TimeUnit unit) {
        X509TrustManager trustManager = null;
        Tls12SocketFactory sslSocketFactory = null;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are passed, so no client certificate is offered; trust comes only
            // from the trust manager above.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            SSLSocketFactory baseSslSocketFactory = sslContext.getSocketFactory();
            if (baseSslSocketFactory != null) {
                // OkHttp opens its TLS sockets through this wrapper, which enables TLSv1.2 and
                // TLSv1.1 on each one.
                sslSocketFactory = new Tls12SocketFactory(baseSslSocketFactory);
            }
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }

        // Only the connect timeout comes from the arguments; read and write timeouts are not set
        // here.
        client = new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, trustManager)
                .connectTimeout(timeout, unit)
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 发起Get请求
     */
    public void get(String url, Map<String, String> headers, Callback2 callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // builder.headers replaces whatever headers the builder held; a null or empty map adds
        // none of the caller's headers.
        if (headers != null && !headers.isEmpty()) {
            Headers mHeaders = Headers.of(headers);
            builder.headers(mHeaders);
        }
        Request request = builder.build();
        enqueue(callback, request);
    }

    /**
     * 发起Post请求
     */
    public void postJson(String url, Map<String, String> headers, String json, Callback2 callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            Headers mHeaders = Headers.of(headers);
            builder.headers(mHeaders);
        }
        // With a null json no body is attached, and the request keeps the builder's default GET
        // method.
        if (json != null) {
            RequestBody mRequestBody = RequestBody.create(jsonMediaType, json);
            builder.post(mRequestBody);
        }
        Request request = builder.build();
        enqueue(callback, request);
    }

    /**
     * 发起Post请求
     */
    public void postForm(String url, Map<String, String> headers, Map<String, String> forms, Callback2 callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            Headers mHeaders = Headers.of(headers);
            builder.headers(mHeaders);
        }
        // An empty map still sends a POST with an empty form body; only null skips the body and
        // leaves the request as GET.
        if (forms != null) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> item : forms.entrySet()) {
                formBuilder.add(item.getKey(), item.getValue());
            }
            RequestBody mRequestBody = formBuilder.build();
            builder.post(mRequestBody);
        }
        Request request = builder.build();
        enqueue(callback, request);
    }

    public void postBytes(String url, Map<String, String> headers, byte[] data, Callback2 callback) {
        post(url, headers, data, octetMediaType, callback);
    }

    public void post(String url, Map<String, String> headers, byte[] data, MediaType mediaType, Callback2 callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            Headers mHeaders = Headers.of(headers);
            builder.headers(mHeaders);
        }
        // A null array leaves the request as GET. Otherwise the body carries the given media type,
        // for example octetMediaType when called from postBytes.
        if (data != null) {
            RequestBody mRequestBody = RequestBody.create(mediaType, data);
            builder.post(mRequestBody);
        }
        Request request = builder.build();
        enqueue(callback, request);
    }

    /**
     * 发起Put请求
     */
    public void putJson(String url, Map<String, String> headers, String json, Callback2 callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            Headers mHeaders = Headers.of(headers);
            builder.headers(mHeaders);
        }
        // Same as postJson but with PUT; a null json sends a GET instead.
        if (json != null) {
            RequestBody mRequestBody = RequestBody.create(jsonMediaType, json);
            builder.put(mRequestBody);
        }
        Request request = builder.build();
        enqueue(callback, request);
    }

    /**
     * 发起Put请求
     */
    public void putForm(String url, Map<String, String> headers, Map<String, String> forms, Callback2 callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null && !headers.isEmpty()) {
            Headers mHeaders = Headers.of(headers);
            builder.headers(mHeaders);
        }
        // An empty map gives a PUT with an empty form body, while null leaves the request as GET.
        if (forms != null) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> item : forms.entrySet()) {
                formBuilder.add(item.getKey(), item.getValue());
            }
            RequestBody mRequestBody = formBuilder.build();
            builder.put(mRequestBody);
        }

        Request request = builder.build();
        enqueue(callback, request);
    }

    /**
     * Posts a JSON body and hands the answer's bytes to the callback (for answers that are files,
     * such as pictures).
     */
    public void postForBytes(String url, Map<String, String> headers, String json, BytesCallback callback) {
        // BytesCallback supplies parseResponse, so the JSON POST runs through enqueue unchanged
        // and only the parsing step differs.
        postJson(url, headers, json, callback);
    }

    /**
     * 发起请求
     */
    private void enqueue(final Callback2 callback, Request request) {
        // OkHttp invokes these methods on its own worker thread, not the main thread.
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as timeouts or refused connections have no response, so
                // the callback receives null for it.
                deliverFailure(null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Cancellation is checked first, then the HTTP status, and only a 2xx response
                    // reaches parseResponse.
                    if (call.isCanceled()) {
                        deliverFailure(response, new Exception("request canceled"), callback);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        // Example: a 404 reply is reported as "request failed,error code is 404",
                        // with the response attached.
                        deliverFailure(response, new Exception("request failed,error code is " + code), callback);
                        return;
                    }

                    // Without a callback the request still runs, and the finally block still
                    // closes the body.
                    if (callback == null) {
                        return;
                    }
                    // Parsing runs here on the worker thread, so blocking reads of the body are
                    // allowed. Any exception it throws is turned into onFailure.
                    Object object = callback.parseResponse(response);
                    deliverSuccess(response, object, callback);
                } catch (Exception e) {
                    deliverFailure(response, e, callback);
                } finally {
                    // The body is closed before the main thread runs onSuccess, so a callback must
                    // read everything it needs in parseResponse. The Response it receives later
                    // already has a closed body.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        };

        // call.enqueue returns at once, and the result arrives through responseCallback.
        Call call = client.newCall(request);
        call.enqueue(responseCallback);
    }

    /**
     * 通知用户请求失败
     */
    private void deliverFailure(final Response response, final Exception e, final Callback2 callback) {
        // With a null callback the failure is dropped; otherwise onFailure is queued to run on the
        // main thread.
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(response, e);
                }
            });
        }
    }

    /**
     * 通知用户请求成功，返回用户预期想要的结果
     */
    private void deliverSuccess(final Response response, final Object object, final Callback2 callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    // The raw Callback2 hides the result type, but object came from this same
                    // callback's parseResponse, so it matches its T.
                    callback.onSuccess(response, object);
                }
            });
        }
    }

}
