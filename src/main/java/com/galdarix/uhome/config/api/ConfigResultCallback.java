package com.galdarix.uhome.config.api;

import com.galdarix.uhome.base.api.ErrorConst;

/** End of a configuration run: the id of the device that took the network, and the result. */
public interface ConfigResultCallback {
    void onConfigResult(String devId, ErrorConst errorConst);
}
