package com.iss.httpclient.core;

/** One request: its method, URL, parameters, and the body of a POST or PUT. */
public abstract class HttpMethod {

    public enum MethodType {
        GET, POST, PUT, DELETE, HEAD
    }

    protected String path;
    protected ParameterList params;
    protected MethodType methodType;
    protected String contentType;
    protected byte[] content;

    public HttpMethod(String path, ParameterList params) {
        this.path = path;
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public ParameterList getParams() {
        return params;
    }

    public MethodType getMethodType() {
        return methodType;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getContent() {
        return content;
    }

    /** The URL with the parameters of a request that has no body as its query string. */
    public String getUrl() {
        if (params == null || content != null || methodType == MethodType.POST || methodType == MethodType.PUT) {
            return path;
        }
        String query = params.urlEncode();
        if (query.length() == 0) {
            return path;
        }
        return path + (path.contains("?") ? "&" : "?") + query;
    }
}
