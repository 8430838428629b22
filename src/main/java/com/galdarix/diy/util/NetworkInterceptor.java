/*
 * OkHttp interceptor that fails a call before sending when NetworkUtil reports no network, and
 * turns any IOException from the rest of the chain into an InterruptedIOException carrying the
 * net_work_error_msg text.
 */
package com.galdarix.diy.util;

import android.content.Context;

import com.galdarix.diy.R;
import com.galdarix.diy.base.NetworkUnavailableException;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络状况检测拦截器
 */
public class NetworkInterceptor implements Interceptor {

    private Context context;

    public NetworkInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The check sits outside the try, so its exception is not rewrapped; the caught exception
        // is not kept as a cause.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // 没有网络, 丢出异常
            throw new NetworkUnavailableException();
        }
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            // 请求中发生IOException时, 包装一个InterruptedIOException抛出
            throw new InterruptedIOException(context.getString(R.string.net_work_error_msg));
        }
    }
}
