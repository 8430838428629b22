/*
 * Adds one string, execState, to BaseBResult; the state stays as raw text, so comparing or parsing
 * it is left to the caller.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

public class GetSleepStatus extends BaseBResult implements Serializable {
    private String execState;

    public String getExecState() {
        return execState;
    }

    public void setExecState(String execState) {
        this.execState = execState;
    }
}
