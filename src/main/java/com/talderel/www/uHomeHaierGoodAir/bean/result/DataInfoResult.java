package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * Envelope of the cloud scene engine's answers: retCode and retInfo with the payload under
 * "data".
 */
public class DataInfoResult<T> extends BaseBResult {

    private static final long serialVersionUID = 1L;

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
