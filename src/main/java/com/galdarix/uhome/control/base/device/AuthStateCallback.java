package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

public interface AuthStateCallback {
    void onResult(ErrorConst errorConst, boolean authorized);
}
