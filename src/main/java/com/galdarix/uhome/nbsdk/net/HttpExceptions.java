/*
 * Maps a caught Throwable to an HttpExceptions with a Chinese message and a numeric-string code;
 * buildException logs the original message, then picks the code from the exception type, the first
 * matching check winning.
 */
package com.galdarix.uhome.nbsdk.net;

import com.google.gson.JsonSyntaxException;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;
import com.galdarix.uhome.nbsdk.utils.NLog;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpExceptions extends BaseException {
    private static String TAG = "HttpException";

    /**
     * @param code 错误码
     */
    public HttpExceptions(String code) {
        super(code);
    }

    /**
     * @param code 错误码
     * @param msg  错误消息
     */
    public HttpExceptions(String msg, String code) {
        super(msg, code);
    }

    /**
     * @param msg       错误消息
     * @param throwable Throwable 异常对象
     * @param code      错误码
     */
    public HttpExceptions(String msg, Throwable throwable, String code) {
        super(msg, throwable, code);
    }

    public HttpExceptions(Throwable throwable, String code) {
        super(throwable, code);
    }


    public void getMessge() {
    }

    /**
     * Never returns null: a null throwable gets the THROWABLE_NULL code and any unlisted type gets
     * OTHER_ERROR; for example a SocketTimeoutException yields code "90007".
     */
    public static HttpExceptions buildException(Throwable throwable) {
        HttpExceptions baseException = null;
        if (throwable!= null){
            String ex = throwable == null ? "throwable null" : throwable.getMessage();
            // The original exception is only logged, not kept as the cause of the new exception.
            NLog.e(TAG, ex);

            if (throwable instanceof JsonSyntaxException) {
                baseException = new HttpExceptions("Json数据格式有误", "90003");
            } else if (throwable instanceof UnsupportedEncodingException) {
                baseException = new HttpExceptions( "数据格式有误","90004");
            } else if (throwable instanceof UnknownHostException) {
                baseException = new HttpExceptions("无法解析该域名", "90005");
            } else if (throwable instanceof ConnectTimeoutException) {
                // Connect and socket timeouts share code 90007 and the same message, so callers
                // cannot tell them apart by code.
                baseException = new HttpExceptions( "请求超时", "90007");
            } else if (throwable instanceof SocketTimeoutException) {
                baseException = new HttpExceptions("请求超时", "90007");
            } else {
                // getCode() is concatenated with an empty string, so whatever type it returns
                // becomes its string form.
                baseException = new HttpExceptions( NBSdkErrorConst.OTHER_ERROR.getDescribe(),NBSdkErrorConst.OTHER_ERROR.getCode()+"");
            }
        }else {
            baseException = new HttpExceptions( NBSdkErrorConst.THROWABLE_NULL.getDescribe(),NBSdkErrorConst.THROWABLE_NULL.getCode()+"");
        }

        return baseException;
    }
}
