package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

/** Result of a net-quality (or binding) query: the quality and the device's raw level. */
public interface BindCallback {
    void onResult(ErrorConst errorConst, DeviceNetQuality quality, int level);
}
