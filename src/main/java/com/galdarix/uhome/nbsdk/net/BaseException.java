/*
 * Checked exception that carries a string error code next to its message, and lets the message be
 * replaced after construction.
 */
package com.galdarix.uhome.nbsdk.net;

public class BaseException extends Exception {

    private String code;

    protected String msg;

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
        return this.code;
    }

    /**
     * @param msg 错误消息
     */
    public void setMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        // A message set through setMessage wins over the one given to the constructor; without
        // one, Exception's own message is returned.
        return msg == null ? super.getMessage() : msg;
    }
}
