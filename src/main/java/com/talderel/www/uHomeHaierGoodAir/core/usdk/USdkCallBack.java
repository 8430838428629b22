/*
 * Delivers a single SDK result code to the caller.
 */
package com.talderel.www.uHomeHaierGoodAir.core.usdk;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface USdkCallBack {
    void onResult(uSDKErrorConst result);
}
