/*
 * Reports configuration outcome: the devices found, integer progress updates, or the failure
 * cause.
 */
package com.talderel.www.uHomeHaierGoodAir.core.usdk;

import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

public interface ConfigListener {
    void onConfigResult(List<uSDKDevice> deviceList);

    void onProgress(int progress);

    void onConfigFailed(Throwable e);
}
