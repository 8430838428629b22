package com.galdarix.internet.conditioner.haierinternetconditioner2.exception;

/**
 * A failure of the voice and XML requests (ApiClient): its kind (network, HTTP status, IO, XML)
 * and, for HTTP, the status code.
 */
public class AppException extends Exception {
    private static final long serialVersionUID = 1L;

    public static final byte TYPE_NETWORK = 0x01;
    public static final byte TYPE_HTTP_CODE = 0x03;
    public static final byte TYPE_XML = 0x04;
    public static final byte TYPE_IO = 0x05;

    private final byte type;
    private final int code;

    private AppException(byte type, int code, Exception cause) {
        super(cause);
        this.type = type;
        this.code = code;
    }

    public byte getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public static AppException http(int code) {
        return new AppException(TYPE_HTTP_CODE, code, null);
    }

    public static AppException network(Exception e) {
        return new AppException(TYPE_NETWORK, 0, e);
    }

    public static AppException io(Exception e) {
        return new AppException(TYPE_IO, 0, e);
    }

    public static AppException xml(Exception e) {
        return new AppException(TYPE_XML, 0, e);
    }
}
