package com.iss.httpclient.core;

public class HttpHead extends HttpMethod {

    /**
     * @param path   the fully qualified URI to fetch.
     * @param params a list of parameters to include with the operation.
     */
    public HttpHead(String path, ParameterList params) {
        super(path, params);
        // The type is set after super() because each subclass picks its own method.
        methodType = MethodType.HEAD;
    }

}
