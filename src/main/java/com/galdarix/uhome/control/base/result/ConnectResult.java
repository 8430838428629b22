package com.galdarix.uhome.control.base.result;

import com.galdarix.uhome.base.api.ErrorConst;

/** Result of a connect: error and the bind info the device handed out. */
public class ConnectResult {
    public ErrorConst error = ErrorConst.ERR_USDK_TIMEOUT;
    public String info;
}
