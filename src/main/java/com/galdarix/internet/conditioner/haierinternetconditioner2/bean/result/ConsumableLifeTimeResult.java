/*
 * Parses a consumable lifetime response from a JSONObject into five string fields: retCode and
 * retInfo on every call, and purifytime, humidytime and dehumidytime only when retCode passes the
 * check in parseJSON. It extends BaseBean directly and implements Serializable itself. toString
 * lists all five fields, and the other conversion hooks return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class ConsumableLifeTimeResult extends BaseBean<ConsumableLifeTimeResult> implements
        Serializable {
    private static final long serialVersionUID = 1L;
    public String retCode;
    public String retInfo;
    public String purifytime;
    public String humidytime;
    public String dehumidytime;

    /**
     * jsonObj must not be null. optString yields "" for a missing key, so retCode is never null
     * after parsing. Example: {"retCode":"00000","purifytime":"120"} sets purifytime to "120" and
     * the other two lifetimes to "". With retCode "1", the three lifetime fields keep whatever
     * they held before, which is null on a fresh bean.
     */
    @Override
    public ConsumableLifeTimeResult parseJSON(JSONObject jsonObj) {
        this.retCode = jsonObj.optString("retCode");
        this.retInfo = jsonObj.optString("retInfo");
        // lifetimes are only read from a successful response
        if ("00000".equalsIgnoreCase(retCode)) {
            this.purifytime = jsonObj.optString("purifytime");
            this.humidytime = jsonObj.optString("humidytime");
            this.dehumidytime = jsonObj.optString("dehumidytime");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public ConsumableLifeTimeResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        return new StringBuilder(ConsumableLifeTimeResult.class.getSimpleName()).append(" [retCode=").append(retCode)
                .append(", retInfo=").append(retInfo).append(", purifytime=").append(purifytime).append(", humidytime=")
                .append(humidytime).append(", dehumidytime=").append(dehumidytime).append("]").toString();
    }
}
