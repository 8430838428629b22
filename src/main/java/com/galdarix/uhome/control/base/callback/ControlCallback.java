package com.galdarix.uhome.control.base.callback;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;

/** Result of an authorization query: the devices the user's token may control. */
public interface ControlCallback {
    void onResult(ErrorConst errorConst, DeviceTokenInfo[] devices);
}
