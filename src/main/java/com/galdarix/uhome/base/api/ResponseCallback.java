package com.galdarix.uhome.base.api;

import com.galdarix.uhome.base.json.BasicResp;

public interface ResponseCallback {
    void onResponse(BasicResp resp);
}
