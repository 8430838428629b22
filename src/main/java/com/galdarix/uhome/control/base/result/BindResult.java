package com.galdarix.uhome.control.base.result;

import com.galdarix.uhome.base.api.ErrorConst;

/** Result of a bind-info query: error and the bind info. */
public class BindResult {
    public ErrorConst error = ErrorConst.ERR_USDK_TIMEOUT;
    public String info;
}
