/*
 * Checked exception type with no state of its own; its four constructors pass the optional message
 * and cause straight to Exception, so callers can catch it apart from other failures.
 */
package com.talderel.www.uHomeHaierGoodAir.core.usdk.exception;

/**
 * USDK框架超时异常
 */
public class TimeoutException extends Exception {

    private static final long serialVersionUID = 3016623484946305433L;

    public TimeoutException() {
        // nothing to do
    }

    public TimeoutException(String message) {
        super(message);
    }

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }

    public TimeoutException(Throwable cause) {
        super(cause);
    }

}
