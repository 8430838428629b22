/*
 * Builds OkHttp clients with a disk cache, a connectivity check and an access-token cookie.
 * createClient puts a 100 MB cache in net_cache under the context cache folder, then adds three
 * interceptors, an in-memory cookie jar and 10-second connect, read and write timeouts. Each call
 * returns a new client with its own cookie map, so cookies saved by one client are not seen by
 * another.
 */
package com.galdarix.diy.util;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.diy.api.UserUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 生产HttpClient的工厂类
 */
public class HttpClientFactory {

    private static final String TAG = HttpClientFactory.class.getSimpleName();

    // 连接|读|写超时时间(秒)
    private static final int TIMEOUT_SECONDS = 10;
    // 缓存文件夹名
    private static final String CACHE_DIR_NAME = "net_cache";
    // 最大缓存空间(100MB)
    private static final int CACHE_SIZE_BYTES = 100 * 1024 * 1024;

    /**
     * Used for the cache folder and handed to NetworkInterceptor; it is held for as long as the
     * factory lives.
     */
    private Context context;

    /**
     *
     * @param context   用于获取缓存目录以及检测网络环境的Context对象.
     */
    public HttpClientFactory(Context context) {
        this.context = context;
    }

    /**
     * 生产HttpClient
     *
     * <p><pre class="code"><code class="java">
     *     OkHttpClient client = new HttpClientFactory(
     *          getActivity()).createClient();
     * </code></pre>
     * @return  OkHttpClient
     */
    public OkHttpClient createClient() {
        // 缓存文件存放地址
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        // 初始化缓存模块
        Cache cache = new Cache(cacheDir, CACHE_SIZE_BYTES);

        // 初始化网络监测拦截器
        NetworkInterceptor networkInterceptor = new NetworkInterceptor(context);

        // Application interceptors run in the order added: PassThroughInterceptor, then
        // NetworkInterceptor, then AccessTokenInterceptor.
        return new OkHttpClient.Builder()
            // 使用缓存
            .cache(cache)
            .addInterceptor(new PassThroughInterceptor())
            // 网络状态监测
            .addInterceptor(networkInterceptor)
            .addInterceptor(new AccessTokenInterceptor())
            // Cookie处理策略
            .cookieJar(new CookieJar() {
                // 针对身份认证TOKEN进行特殊处理
                private static final String TOKEN_COOKIE_NAME = "diyidptoken";

                // Keyed by host only; a response's cookies replace that host's whole list instead
                // of being merged into it.
                private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                @Override
                public void saveFromResponse(
                        HttpUrl url, List<Cookie> cookies) {
                    cookieStore.put(url.host(), cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    String domain = url.host();
                    // 取出该主机对应的COOKIES
                    List<Cookie> cookies = cookieStore.get(domain);

                    // A host with no stored cookies starts from an empty list, so the token cookie
                    // can still be appended.
                    List<Cookie> loadedCookies = cookies == null
                        // 如果没有对应的cookies缓存, 创建ArrayList实例（避免直接将null提供给加载请求)
                        ? new ArrayList<Cookie>()
                        // 将缓存的cookies转换为ArrayList(转换为ArrayList是为了在程序内动态添加cookies)
                        : FormatUtil.toArrayList(cookies);

                    // 修复domain
                    if (loadedCookies.size() > 0) {
                        // The token cookie takes the first stored cookie's domain when there is
                        // one, else the request host. It is appended on every request while
                        // UserUtil.getAccessToken() is non-empty, even if a cookie named
                        // diyidptoken was already stored.
                        domain = loadedCookies.get(0).domain();
                    }

                    // 检查是否存在访问令牌
                    if (!TextUtils.isEmpty(
                            UserUtil.getAccessToken())) {
                        // 如果存在, 则强行附加令牌
                        loadedCookies.add(new Cookie.Builder()
                                .domain(domain)
                                .name(TOKEN_COOKIE_NAME)
                                .value(UserUtil.getAccessToken())
                                .build()
                        );
                    }

                    return loadedCookies;
                }
            })
            .connectTimeout(HttpClientFactory.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(HttpClientFactory.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(HttpClientFactory.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();
    }
}
