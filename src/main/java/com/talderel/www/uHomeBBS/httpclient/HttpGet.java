/*
 * Builds a GET request by passing the URL and parameters to the base method and setting its type.
 */
package com.talderel.www.uHomeBBS.httpclient;

import com.iss.httpclient.core.HttpMethod;
import com.iss.httpclient.core.ParameterList;

public class HttpGet extends HttpMethod {

    public HttpGet(String url, ParameterList parameterList) {
        super(url, parameterList);
        methodType = MethodType.GET;
    }
}
