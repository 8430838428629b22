package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

public interface OperationCallback {
    void onResult(ErrorConst errorConst, String result);
}
