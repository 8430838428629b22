/*
 * A separate base beside the other one, with only retCode, retInfo and a boolean result; it lacks
 * code, msg and the error fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import com.google.gson.Gson;
import com.iss.bean.BaseBean;

public abstract class HaierRDBaseBean<T> extends BaseBean<T> {
    private static final long serialVersionUID = 1488823329639894277L;

    public String retCode;
    public String retInfo;
    /**
     * False until set.
     */
    public boolean result;

    /**
     * 转换成json字符串
     */
    public String toJSON(Gson gson) {
        return gson.toJson(this);
    }
}
