/*
 * Holds five string fields for a verification step, filled either all at once by the constructor
 * or from a JSON object by parseJSON; toJSON, cursorToBean and beanToValues each return null, so
 * these methods read data in but never write it out.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class TestVerificationRequest extends HaierBaseBean<TestVerificationRequest> {

    private static final long serialVersionUID = 6257709216490645801L;
    public String loginName;
    public String validateScene;
    public String validateType;
    public String transactionId;
    public String accType;

    @Override
    public TestVerificationRequest parseJSON(JSONObject jsonObj) {
        // With null input, all five fields keep their constructor values and the same instance is
        // returned.
        if (jsonObj != null) {
            // Each key is read on its own and a missing one gets optString's default instead of
            // throwing, e.g. {"loginName":"a"} still overwrites all five fields, four of them with
            // the default.
            this.loginName = jsonObj.optString("loginName");
            this.validateScene = jsonObj.optString("validateScene");
            this.validateType = jsonObj.optString("validateType");
            this.transactionId = jsonObj.optString("transactionId");
            this.accType = jsonObj.optString("accType");
        }
        return this;
    }

    public TestVerificationRequest(String loginName, String validateScene, String validateType, String transactionId, String accType) {
        this.loginName = loginName;
        this.validateScene = validateScene;
        this.validateType = validateType;
        this.transactionId = transactionId;
        this.accType = accType;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public TestVerificationRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
