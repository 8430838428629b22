/*
 * Callback that parses a response by reading its whole body into a byte array; subclasses supply
 * onFailure and onSuccess.
 */
package com.galdarix.library.http;

import okhttp3.Response;

import java.io.IOException;

public abstract class BytesCallback extends Callback2<byte[]> {

	@Override
	public byte[] parseResponse(Response response) throws Exception {
		return readBytes(response);
	}
	
	public byte[] readBytes(Response response) throws IOException {
        return response.body().bytes(); 
    }

}
