/*
 * Builds, on first use, the Retrofit instance behind every API call: an OkHttp client with
 * 15-second timeouts, a logging interceptor and HeaderInterceptor, a Gson converter with a custom
 * map reader, and the RxJava call adapter. create hands out Retrofit-generated implementations of
 * service interfaces. MapTypeAdapter reads untyped JSON into lists, maps and scalars, keeping
 * whole numbers as Long instead of Gson's default Double.
 */
package com.galdarix.uhome.nbsdk.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 初始化网络连接
 */

public class NetServiceManager {

    private static final int DEFAULT_TIME_OUT = 15;   // 连接超时时长

    /**
     * Read and write timeouts are in seconds like the connect timeout, so a stalled response fails
     * after 15 seconds with SocketTimeoutException.
     */
    private static final int DEFAULT_READ_TIME_OUT = 15;
    private Retrofit mRetrofit;
    private static NetServiceManager netServiceManager = null;

    private NetServiceManager() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);

        // 日志输出被丢弃
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Added before HeaderInterceptor, so as an application interceptor it sees each request
        // before the common headers are set.
        builder.addInterceptor(loggingInterceptor);
        //添加公共请求头
        builder.addInterceptor(new HeaderInterceptor());

        mRetrofit = new Retrofit.Builder()
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create(create()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(HttpConstant.BASEURL)
            .build();

    }

    /**
     * The adapter is registered for exactly Map<String, Object>, so it applies to values declared
     * with that type, including everything nested inside them.
     */
    private Gson create() {
        return new GsonBuilder().
            registerTypeAdapter(new TypeToken<Map<String, Object>>() {
            }.getType(), new MapTypeAdapter())
            .create();
    }

    // 获取单例模式的NetServiceManager
    public static NetServiceManager getInstance() {
        // The instance is built on the first call and reused afterwards.
        if (netServiceManager == null) {
            netServiceManager = new NetServiceManager();
        }
        return netServiceManager;
    }


    /**
     * Only reading is customized; it recursively turns any JSON value into List, Map, String,
     * Long, Double, Boolean or null.
     */
    public static class MapTypeAdapter extends TypeAdapter<Object> {
        @Override public void write(JsonWriter jsonWriter, Object o) throws IOException {

        }

        @Override
        public Object read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<Object>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;

                case BEGIN_OBJECT:
                    // LinkedTreeMap keeps keys in the order they appear in the JSON.
                    Map<String, Object> map = new LinkedTreeMap<String, Object>();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;

                case STRING:
                    return in.nextString();

                case NUMBER:
                    /**
                     * 改写数字的处理逻辑，将数字值分为整型与浮点型。
                     */
                    double dv = in.nextDouble();

                    // Values above the long range stay Double, since casting them would clamp to
                    // Long.MAX_VALUE; e.g. 1e20 is returned as a Double.
                    if (dv > Long.MAX_VALUE) {
                        return dv;
                    }
                    long lv = (long)dv;
                    // Whole values become Long and others stay Double: 3.0 gives Long 3, while 2.5
                    // casts to 2, fails the equality and returns 2.5.
                    return (dv == lv) ? (Object) lv : dv;

                case BOOLEAN:
                    return in.nextBoolean();

                case NULL:
                    in.nextNull();
                    return null;

                default:
                    // Reached for tokens such as END_DOCUMENT that cannot start a value.
                    throw new IllegalStateException();
            }
        }
    }

    public <T> T create(final Class<T> service){
        return mRetrofit.create(service);
    }
}
