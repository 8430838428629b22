/*
 * Holds the transaction id from a verification-code reply, which parseJSON fills in from a
 * JSONObject and then returns the same instance. parseJSON is the only conversion hook in this
 * class that reads any data.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 验证码验证的返回参数信息
 */
public class VerificationCodeResult extends HaierBaseBean<VerificationCodeResult> {
    private static final long serialVersionUID = -6098033259570227745L;
    
    public String transactionId;  //交易流水
    
    @Override
    public VerificationCodeResult parseJSON(JSONObject obj) {
        // A null object is skipped rather than dereferenced, so transactionId keeps whatever value
        // it had before the call.
        if(obj != null)
        {
            // optString returns an empty string when the key is absent, so after parsing any
            // non-null object transactionId is never null.
            transactionId = obj.optString("transactionId");
        }
        // Returns this instance, updated in place, so a caller can write new
        // VerificationCodeResult().parseJSON(obj) in one expression.
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public VerificationCodeResult cursorToBean(Cursor c) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
