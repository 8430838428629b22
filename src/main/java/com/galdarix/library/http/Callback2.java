/*
 * Contract that HttpClient2 drives: parseResponse builds the result off the main thread, then
 * onSuccess or onFailure receives it on the main thread.
 */
package com.galdarix.library.http;

import okhttp3.Response;

/**
 * 解析响应<p/>
 * 这里可以指定解析的T类型的结果<p/>
 * 用户可以实现自己的Callback
 * <p/>
 */
public abstract class Callback2<T> {

    public abstract void onFailure(Response response, Exception e);
    
    public abstract void onSuccess(Response response, T t);
    
    public abstract T parseResponse(Response response) throws Exception;
    
}
