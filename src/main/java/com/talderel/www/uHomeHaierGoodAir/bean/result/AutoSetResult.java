package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

/**
 * Inner result of the auto setting; error is "ERROR_OK" on success.
 */
public class AutoSetResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
