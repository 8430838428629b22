package com.iss.httpclient.core;

public class HttpPost extends HttpMethod {

    /**
     * @param path   the fully qualified URI to post to.
     * @param params a list of parameters to include with the operation.
     */
    public HttpPost(String path, ParameterList params, boolean isUrlEncode) {
        super(path, params);
        methodType = MethodType.POST;
        // The form content type is always set, even when params is null.
        contentType = "application/x-www-form-urlencoded;charset=UTF-8";
        // With null params no content is assigned, so the POST goes out without a body.
        if (params != null) {
            content = params.urlEncodedBytes(isUrlEncode);
        }
    }

    /**
     * @param path        the fully qualified URI to post to.
     * @param params      a list of parameters to include with the operation.
     * @param contentType the content type of the operation data.
     * @param content     the operation data
     */
    public HttpPost(String path, ParameterList params,
                    String contentType, byte[] content) {
        super(path, params);
        methodType = MethodType.POST;
        // The bytes and type are stored as given. This class does no encoding.
        this.contentType = contentType;
        this.content = content;
    }
}
