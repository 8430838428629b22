package com.talderel.www.uHomeBBS.httpclient;

public class HttpDelete extends HttpMethod {

    public HttpDelete(String url, ParameterList parameterList) {
        super(url, parameterList);
        // Sets the method after super(), so the base constructor never sees DELETE as the method
        // type.
        methodType = MethodType.DELETE;
    }
}
