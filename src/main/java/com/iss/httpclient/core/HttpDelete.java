package com.iss.httpclient.core;

public class HttpDelete extends HttpMethod {
    /**
     * @param path   the fully qualified URI to delete.
     * @param params a list of parameters to include with the operation.
     */

    public HttpDelete(String path, ParameterList params) {
        super(path, params);
        // The type is set after super() because each subclass picks its own method.
        methodType = MethodType.DELETE;
    }

}
