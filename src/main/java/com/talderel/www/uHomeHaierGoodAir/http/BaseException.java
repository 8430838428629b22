/*
 * An Exception that also carries a string code next to the usual message and cause; every
 * constructor takes that code, and getCode returns it as stored.
 */
package com.talderel.www.uHomeHaierGoodAir.http;

/**
 * 异常基类<br>
 */
public class BaseException extends Exception {

    private String code; // 自定义代码

    public BaseException(String code) {
        this.code = code;
    }

    public BaseException(String message, String code) {
        super(message);
        this.code = code;
    }

    public BaseException(String message, Throwable cause, String code) {
        super(message, cause);
        this.code = code;
    }

    public BaseException(Throwable cause, String code) {
        super(cause);
        this.code = code;
    }
    public String getCode() {
        return code;
    }
}
