package com.galdarix.library.http;

import com.galdarix.library.b.h;

import java.io.IOException;

public abstract class BytesCallback extends Callback2<byte[]> {

	@Override
	public byte[] parseResponse(h response) throws Exception {
		return readBytes(response);
	}
	
	public byte[] readBytes(h response) throws IOException {
        return response.h().e(); 
    }

}
