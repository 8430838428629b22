/*
 * Holds a region entry's name, its own code and its parent's code, and the city, district and
 * province classes build on it. The constructor requires all three values, and the getters return
 * them unchanged.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid.bean;

import android.text.TextUtils;

public class StateGridBaseBean {
    protected String mName;
    protected String mCode;
    protected String mParentCode;

    public StateGridBaseBean(String name, String code, String parentCode) {
        // Null or empty values are rejected here only; the setters below do no such check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(code) || TextUtils.isEmpty(parentCode)) {
            throw new IllegalArgumentException("name or code is Empty!");
        }
        mName = name;
        mCode = code;
        mParentCode = parentCode;
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public String getParentCode() {
        return mParentCode;
    }

    /**
     * Returns the name as the text for this entry in a picker.
     */
    public String getPickerViewText() {
        return mName;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setParentCode(String mParentCode) {
        this.mParentCode = mParentCode;
    }
}
