package com.talderel.www.uHomeHaierGoodAir.http;

/**
 * 描述：请求回调类<br>
 * 不同的类型返回模型定义
 *
 */
public interface IUiCallbackTwo<T,V,X> {
    /**
     * 成功回调函数
     */
    void onSuccess(T gsonResponse,V token,X web);

    /**
     * 失败回调函数
     */
    void onFailure(BaseException e);
}
