package com.galdarix.library.http;

import android.os.Handler;
import android.os.Looper;

import com.galdarix.library.b.ad;
import com.galdarix.library.b.af;
import com.galdarix.library.b.ag;
import com.galdarix.library.b.ak;
import com.galdarix.library.b.d_2;
import com.galdarix.library.b.f;
import com.galdarix.library.b.g;
import com.galdarix.library.b.h;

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

    private ak client;
    private Handler mainHandler;

    public static final ag jsonMediaType = ag.a("application/json; charset=utf-8");
    public static final ag octetMediaType = ag.a("application/octet-stream;charset=utf-8");

    public static HttpClient2 createDefault() {
        return HttpClient2.create(120, TimeUnit.SECONDS);
    }

    public static HttpClient2 create(long timeout, TimeUnit unit) {
        return new HttpClient2(timeout, unit);
    }

    public HttpClient2(long timeout, TimeUnit unit) {
        X509TrustManager trustManager = null;
        Tls12SocketFactory sslSocketFactory = null;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            SSLSocketFactory baseSslSocketFactory = sslContext.getSocketFactory();
            if (baseSslSocketFactory != null) {
                sslSocketFactory = new Tls12SocketFactory(baseSslSocketFactory);
            }
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }

        client = new ak.a()
                .a(sslSocketFactory, trustManager)
                .a(timeout, unit)
                .c();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 发起Get请求
     */
    public void get(String url, Map<String, String> headers, Callback2 callback) {
        d_2.a builder = new d_2.a();
        builder.a(url);
        if (headers != null && !headers.isEmpty()) {
            af mHeaders = af.a(headers);
            builder.a(mHeaders);
        }
        d_2 request = builder.d();
        enqueue(callback, request);
    }

    /**
     * 发起Post请求
     */
    public void postJson(String url, Map<String, String> headers, String json, Callback2 callback) {
        d_2.a builder = new d_2.a();
        builder.a(url);
        if (headers != null && !headers.isEmpty()) {
            af mHeaders = af.a(headers);
            builder.a(mHeaders);
        }
        if (json != null) {
            g mRequestBody = g.a(jsonMediaType, json);
            builder.a(mRequestBody);
        }
        d_2 request = builder.d();
        enqueue(callback, request);
    }

    /**
     * 发起Post请求
     */
    public void postForm(String url, Map<String, String> headers, Map<String, String> forms, Callback2 callback) {
        d_2.a builder = new d_2.a();
        builder.a(url);
        if (headers != null && !headers.isEmpty()) {
            af mHeaders = af.a(headers);
            builder.a(mHeaders);
        }
        if (forms != null) {
            ad.a formBuilder = new ad.a();
            for (Map.Entry<String, String> item : forms.entrySet()) {
                formBuilder.a(item.getKey(), item.getValue());
            }
            g mRequestBody = formBuilder.a();
            builder.a(mRequestBody);
        }
        d_2 request = builder.d();
        enqueue(callback, request);
    }

    public void postBytes(String url, Map<String, String> headers, byte[] data, Callback2 callback) {
        post(url, headers, data, octetMediaType, callback);
    }

    public void post(String url, Map<String, String> headers, byte[] data, ag mediaType, Callback2 callback) {
        d_2.a builder = new d_2.a();
        builder.a(url);
        if (headers != null && !headers.isEmpty()) {
            af mHeaders = af.a(headers);
            builder.a(mHeaders);
        }
        if (data != null) {
            g mRequestBody = g.a(mediaType, data);
            builder.a(mRequestBody);
        }
        d_2 request = builder.d();
        enqueue(callback, request);
    }

    /**
     * 发起Put请求
     */
    public void putJson(String url, Map<String, String> headers, String json, Callback2 callback) {
        d_2.a builder = new d_2.a();
        builder.a(url);
        if (headers != null && !headers.isEmpty()) {
            af mHeaders = af.a(headers);
            builder.a(mHeaders);
        }
        if (json != null) {
            g mRequestBody = g.a(jsonMediaType, json);
            builder.b(mRequestBody);
        }
        d_2 request = builder.d();
        enqueue(callback, request);
    }

    /**
     * 发起Put请求
     */
    public void putForm(String url, Map<String, String> headers, Map<String, String> forms, Callback2 callback) {
        d_2.a builder = new d_2.a();
        builder.a(url);
        if (headers != null && !headers.isEmpty()) {
            af mHeaders = af.a(headers);
            builder.a(mHeaders);
        }
        if (forms != null) {
            ad.a formBuilder = new ad.a();
            for (Map.Entry<String, String> item : forms.entrySet()) {
                formBuilder.a(item.getKey(), item.getValue());
            }
            g mRequestBody = formBuilder.a();
            builder.b(mRequestBody);
        }

        d_2 request = builder.d();
        enqueue(callback, request);
    }

    /**
     * 发起请求
     */
    private void enqueue(final Callback2 callback, d_2 request) {
        f responseCallback = new f() {
            @Override
            public void a(com.galdarix.library.b.e call, IOException e) {
                deliverFailure(null, e, callback);
            }

            @Override
            public void a(com.galdarix.library.b.e call, h response) throws IOException {
                try {
                    if (call.e()) {
                        deliverFailure(response, new Exception("request canceled"), callback);
                        return;
                    }
                    if (!response.d()) {
                        int code = response.c();
                        deliverFailure(response, new Exception("request failed,error code is " + code), callback);
                        return;
                    }

                    if (callback == null) {
                        return;
                    }
                    Object object = callback.parseResponse(response);
                    deliverSuccess(response, object, callback);
                } catch (Exception e) {
                    deliverFailure(response, e, callback);
                } finally {
                    if (response.h() != null) {
                        response.h().close();
                    }
                }
            }
        };

        com.galdarix.library.b.e call = client.a(request);
        call.a(responseCallback);
    }

    /**
     * 通知用户请求失败
     */
    private void deliverFailure(final h response, final Exception e, final Callback2 callback) {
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
    private void deliverSuccess(final h response, final Object object, final Callback2 callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    callback.onSuccess(response, object);
                }
            });
        }
    }

}
