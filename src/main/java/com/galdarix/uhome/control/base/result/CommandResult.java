package com.galdarix.uhome.control.base.result;

import com.galdarix.uhome.base.api.ErrorConst;

/** Result of a command: error and, for a read, the value. */
public class CommandResult {
    public ErrorConst errorConst = ErrorConst.ERR_USDK_TIMEOUT;
    public String value;
}
