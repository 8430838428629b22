package com.galdarix.uhome.config.callback;

import com.galdarix.uhome.base.api.ErrorConst;

/** Result of a configuration engine: the configured device's id (null on failure) and the error. */
public interface ConfigCallback {
    void onResult(String devId, ErrorConst errorConst);
}
