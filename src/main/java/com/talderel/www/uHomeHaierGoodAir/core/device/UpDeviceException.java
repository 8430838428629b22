package com.talderel.www.uHomeHaierGoodAir.core.device;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;

/**
 * Function: 用于封装设备端执行操作失败的异常
 */

public class UpDeviceException extends Exception {
    private static final long serialVersionUID = 2592763495481304769L;

    /***
     * 执行的结果
     */
    private UpDeviceResult result;

    /**
     * Instantiates a new up device exception.
     *
     * @param result 执行的结果
     * @see UpDeviceResult
     */
    public UpDeviceException(UpDeviceResult result){
        super(result.getDescription());
    }

    /**
     * Gets the error.
     *
     * @return 执行的错误消息
     * @see UpDeviceError
     */
    private UpDeviceError getError() {
        return result.getError();
    }
}
