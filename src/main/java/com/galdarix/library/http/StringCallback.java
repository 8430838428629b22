package com.galdarix.library.http;

import com.galdarix.library.b.h;

import java.io.IOException;

public abstract class StringCallback extends Callback2 {
    
    @Override
    public Object parseResponse(h response) throws Exception {
        return readString(response);
    }
    
    public String readString(h response) throws IOException {
        return response.h().g();
    }

}
