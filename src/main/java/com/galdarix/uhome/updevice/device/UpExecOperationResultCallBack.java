/*
 * Callback that receives the UpDeviceResult of a device operation.
 */
package com.galdarix.uhome.updevice.device;

import com.galdarix.uhome.updevice.UpDeviceResult;

public interface UpExecOperationResultCallBack {
    void onResult(UpDeviceResult result);
}
