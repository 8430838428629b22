package com.talderel.www.uHomeHaierGoodAir.http;

/**
 * 描述：请求回调类<br>
 */
public interface IUiCallback<T> {
    /**
     * 成功回调函数
     */
    void onSuccess(T gsonResponse);

    /**
     * 失败回调函数
     */
    void onFailure(BaseException e);
}
