/*
 * Receives the list of access-point configuration entries produced by an AP scan.
 */
package com.talderel.www.uHomeHaierGoodAir.core.usdk;

import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;

import java.util.List;

/**
 * 扫描AP结果监听
 */
public interface ApListListener {

    void onResult(List<uSDKDeviceConfigInfoAP> configInfoList);

}
