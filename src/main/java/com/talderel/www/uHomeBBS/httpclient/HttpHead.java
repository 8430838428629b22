package com.talderel.www.uHomeBBS.httpclient;

public class HttpHead extends HttpMethod {

    public HttpHead(String url, ParameterList parameterList) {
        super(url, parameterList);
        // Sets the method after super(), so the base constructor never sees HEAD as the method
        // type.
        methodType = MethodType.HEAD;
    }
}
