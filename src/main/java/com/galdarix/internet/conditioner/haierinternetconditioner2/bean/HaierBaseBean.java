/*
 * Shared base for the beans here. It adds reply status fields that every subclass inherits, plus a
 * Gson-based serializer.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import com.google.gson.Gson;
import com.iss.bean.BaseBean;

public abstract class HaierBaseBean<T> extends BaseBean<T> {
    private static final long serialVersionUID = 1488823329639894277L;

    public static final String UTF8 = "UTF-8";

    public String code;
    public String msg;
    public String error;

    public String retCode;
    public String retInfo;
    public String error_info;


    /**
     * 转换成json字符串
     */
    public String toJSON(Gson gson) {
        // Gson reflects over the runtime class, so subclass fields and these inherited ones are
        // all written. Static fields such as serialVersionUID are skipped.
        return gson.toJson(this);
    }
}
