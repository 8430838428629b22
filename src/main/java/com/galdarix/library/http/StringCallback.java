/*
 * Turns an OkHttp response into its whole body as a string, leaving subclasses to act on that
 * string.
 */
package com.galdarix.library.http;

import okhttp3.Response;

import java.io.IOException;

public abstract class StringCallback extends Callback2<String> {
    
    @Override
    public String parseResponse(Response response) throws Exception {
        return readString(response);
    }
    
    public String readString(Response response) throws IOException {
        // string() reads the entire body into memory and closes it, so the body cannot be read
        // again.
        return response.body().string();
    }

}
