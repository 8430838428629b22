package io.terminus.laplata.model;

import java.util.Map;

/**
 * The pay server's answer for a WeChat payment: the fields of the pay request under result.
 */
public class WechatPayResult {
    private boolean success;
    private String error;
    private Map<String, Object> result;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public Map<String, Object> getResult() {
        return result;
    }
}
