/*
 * Checked exception that carries a uSDKErrorConst: the constant's toString becomes the message,
 * and getSDKError returns the constant itself.
 */
package com.talderel.www.uHomeHaierGoodAir.core.usdk.exception;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * uSdk 异常
 * 携带SDK错误信息
 */
public class USdkException extends Exception {

    private static final long serialVersionUID = 3016623484946305433L;

    /**
     * Transient, so after Java serialization this comes back null while the message string
     * survives.
     */
    private final transient uSDKErrorConst mSDKError;

    public USdkException(uSDKErrorConst errorConst) {
        super(errorConst.toString());
        mSDKError = errorConst;
    }

    public uSDKErrorConst getSDKError() {
        return mSDKError;
    }

}
