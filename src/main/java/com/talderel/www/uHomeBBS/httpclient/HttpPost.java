/*
 * Builds a POST request in one of two ways. The first encodes the parameter list as a form body
 * and sends it with a fixed UTF-8 form content type. The second uses a content type and raw body
 * bytes supplied by the caller.
 */
package com.talderel.www.uHomeBBS.httpclient;

import com.iss.httpclient.core.HttpMethod;
import com.iss.httpclient.core.ParameterList;

public class HttpPost extends HttpMethod {

    public HttpPost(String url, ParameterList parameterList, boolean isUrlEncoded) {
        super(url, parameterList);
        methodType = MethodType.POST;
        contentType = "application/x-www-form-urlencoded;charset=UTF-8";
        // With a null parameter list, no body is assigned here.
        if (parameterList != null) {
            this.content = parameterList.urlEncodedBytes(isUrlEncoded);
        }
    }

    public HttpPost(String url, ParameterList parameterList, String contentType, byte[] content) {
        super(url, parameterList);
        methodType = MethodType.POST;
        this.contentType = contentType;
        this.content = content;
    }
}
