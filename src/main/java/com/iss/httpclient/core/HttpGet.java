/*
 * Builds a GET request from a path and a parameter list.
 */
package com.iss.httpclient.core;

public class HttpGet extends HttpMethod {

    public HttpGet(String path, ParameterList params) {
        super(path, params);
        methodType = MethodType.GET;
    }
}
