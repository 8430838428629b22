package com.iss.httpclient.core;

public class HttpPut extends HttpMethod {

    /**
     * @param path   the fully qualified URI to put to.
     * @param params a list of parameters to include with the operation.
     */
    public HttpPut(String path, ParameterList params, boolean isUrlEncode) {
        super(path, params);
        methodType = MethodType.PUT;
        // The form content type is always set, even when params is null.
        this.contentType = "application/x-www-form-urlencoded;charset=UTF-8";
        // With null params no content is assigned, so the PUT has no body.
        if (params != null) {
            this.content = params.urlEncodedBytes(isUrlEncode);
        }
    }

    /**
     * The caller's bytes and type are stored as given, without encoding.
     */
    public HttpPut(String path, ParameterList params,
                   String contentType, byte[] content) {
        super(path, params);
        methodType = MethodType.PUT;
        this.contentType = contentType;
        this.content = content;
    }
}
