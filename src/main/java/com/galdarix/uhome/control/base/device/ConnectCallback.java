package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

/** Result of a connect or bind-info request; bindInfo is set when the device handed one out. */
public interface ConnectCallback {
    void onResult(ErrorConst errorConst, String bindInfo);
}
