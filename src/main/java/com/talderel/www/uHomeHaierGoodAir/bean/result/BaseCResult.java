package com.talderel.www.uHomeHaierGoodAir.bean.result;

import java.io.Serializable;

/**
 * Answer of the user-centre calls: whether the change was made, else the error.
 */
public class BaseCResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
