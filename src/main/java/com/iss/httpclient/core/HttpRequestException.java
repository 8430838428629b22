package com.iss.httpclient.core;

/** A request that could not be carried out: no connection, a timeout, a broken stream. */
public class HttpRequestException extends Exception {
    private static final long serialVersionUID = 1L;

    private final HttpResponse response;

    public HttpRequestException(Exception cause, HttpResponse response) {
        super(cause);
        this.response = response;
    }

    public HttpRequestException(String message) {
        super(message);
        this.response = null;
    }

    public HttpResponse getHttpResponse() {
        return response;
    }
}
