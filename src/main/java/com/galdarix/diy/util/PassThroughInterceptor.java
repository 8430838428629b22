/*
 * An OkHttp interceptor that forwards every request unchanged down the chain and returns whatever
 * response the chain produces.
 */
package com.galdarix.diy.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * pass-through interceptor
 */
public class PassThroughInterceptor implements Interceptor
{
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        // Nothing is added or rewritten, so installing it leaves the network behavior as it was.
        Request request = chain.request();

        return chain.proceed(request);
    }

    private Response buildJsonResponse(Request request, String json)
    {
        return new Response.Builder()
                .request(request)
                .code(200)
                .protocol(Protocol.HTTP_1_1)
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }
}
