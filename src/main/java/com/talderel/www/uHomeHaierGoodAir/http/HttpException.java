/*
 * Gives HTTP and parsing failures a Chinese message and a string code, on top of BaseException.
 * buildException(Throwable) logs the failure and picks the message and code from the throwable's
 * type. A JsonSyntaxException gives 90003 and an HttpHostConnectException gives 90014. Any
 * unmatched type falls back to 90009, with the original message appended.
 */
package com.talderel.www.uHomeHaierGoodAir.http;

import com.google.gson.JsonSyntaxException;

import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import cz.msebera.android.httpclient.client.HttpResponseException;
import cz.msebera.android.httpclient.conn.HttpHostConnectException;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

/**
 * 描述：Http请求过程中发生的异常<br>
 */
public class HttpException extends BaseException {

    private static String TAG = "HttpException";

    public HttpException(String code) {
        super(code);
    }

    public HttpException(String message, String code) {
        super(message, code);
    }

    public HttpException(String message, Throwable cause, String code) {
        super(message, cause, code);
    }

    public HttpException(Throwable cause, String code) {
        super(cause, code);
    }

    /**
     * 根据异常构建异常
     *
     * @param throwable 异常
     */
    public static HttpException buildException(Throwable throwable) {

        HttpException httpException;

        if (throwable != null) {

            String errorMsg;
            if (throwable == null) {
                errorMsg = "throwable null";
            } else {
                errorMsg = throwable.getMessage();
            }

            String msg = "HttpException, 错误：" + errorMsg;

            //打印错误信息
            LogUtil.logError(TAG, msg);
            // Logged twice, once as an error under this class's tag and once verbose under
            // RequestManager, the tag GsonResponseHandler uses for response bodies.
            LogUtil.logVerbose("RequestManager", msg);
            // The checks run in order and the first matching type wins; both timeout types share
            // 90007. For example, an UnknownHostException from a failed lookup becomes 无法解析该域名
            // with code 90005.
            if (throwable instanceof JsonSyntaxException) {
                httpException = new HttpException("Json数据格式有误", "90003");
            } else if (throwable instanceof UnsupportedEncodingException) {
                httpException = new HttpException("数据格式有误", "90004");
            } else if (throwable instanceof UnknownHostException) {
                httpException = new HttpException("无法解析该域名", "90005");
            } else if (throwable instanceof ConnectTimeoutException) {
                httpException = new HttpException("请求超时", "90007");
            } else if (throwable instanceof SocketTimeoutException) {
                httpException = new HttpException("请求超时", "90007");
            }else if (throwable instanceof HttpResponseException) {
                httpException = new HttpException("网关错误", "90011");
            }else if (throwable instanceof HttpHostConnectException) {
                httpException = new HttpException("HttpHostConnectException", "90014");
            } else {
                // Any other type takes its own message. For example, an IOException with message
                // canceled gives 其他错误：canceled, and a null message gives 其他错误：null, both with code
                // 90009.
                httpException = new HttpException("其他错误：" + errorMsg, "90009");
            }

        } else {

            //打印错误信息
            String msg = "HttpException, 错误：空" + "，http返回值：";
            LogUtil.logError(TAG, msg);
            // A null throwable, which HttpManager passes when there is no network, gives code
            // 90009 and the message 其他错误：statusCode= with no number after it.
            httpException = new HttpException("其他错误：" + "statusCode=", "90009");

        }

        return httpException;
    }

    /**
     * As buildException(throwable); with no throwable the given code becomes the error's code
     * (callers pass 90008 when there is no network).
     */
    public static HttpException buildException(Throwable throwable, int statusCode) {
        if (throwable != null) {
            return buildException(throwable);
        }
        LogUtil.logError(TAG, "HttpException, 错误：空，http返回值：" + statusCode);
        // For example, statusCode 90008 gives the message 其他错误：statusCode=90008 and the code
        // 90008.
        return new HttpException("其他错误：statusCode=" + statusCode, String.valueOf(statusCode));
    }
}
