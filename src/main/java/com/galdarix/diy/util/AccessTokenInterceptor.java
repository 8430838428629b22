package com.galdarix.diy.util;

import android.text.TextUtils;

import com.galdarix.diy.api.UserUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the user's access token with every request to the mall server, as the cookie
 * diyidptoken, also where the cookie jar holds no cookie for the host yet.
 */
public class AccessTokenInterceptor implements Interceptor {
    private static final String TOKEN_COOKIE_NAME = "diyidptoken";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = UserUtil.getAccessToken();
        if (!TextUtils.isEmpty(token) && request.header("Cookie") == null) {
            request = request.newBuilder().header("Cookie", TOKEN_COOKIE_NAME + "=" + token).build();
        }
        return chain.proceed(request);
    }
}
