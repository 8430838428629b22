package com.talderel.www.uHomeHaierGoodAir.http;

/**
 * 描述：请求回调类<br>
 * 返回模型定义
 */
public interface IUiCallback2<T> {
    /**
     * 成功回调函数
     *
     * @param extra 额外参数
     */
    void onSuccess(T gsonResponse, String extra);

    /**
     * 失败回调函数
     */
    void onFailure(BaseException e);
}
