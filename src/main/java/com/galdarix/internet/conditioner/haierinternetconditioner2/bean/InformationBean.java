/*
 * Holds one information entry for display: the sever, time and contextText strings, plus a flag
 * for whether the entry may be deleted. Each value has a getter and setter, but the conversion
 * methods do not read or write these fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class InformationBean extends HaierBaseBean<InformationBean> {

    /**
     * 信息对象数据Bean
     */
    private static final long serialVersionUID = 3137085473909928126L;
    
    public String sever;
    
    public String time;
    
    public String contextText;
    
    //  是否可删除
    public boolean isCanDelete = false;

    /**
     * There is no no-argument constructor, so every entry starts with all three strings. This
     * three-argument form leaves isCanDelete at its default of false; use the four-argument form
     * or setCanDelete to allow deletion.
     */
    public InformationBean(String sever, String time, String contextText) {
        this.sever = sever;
        this.time = time;
        this.contextText = contextText;
    }

    public InformationBean(String sever, String time, String contextText, boolean isCanDelete) {
        this.sever = sever;
        this.time = time;
        this.contextText = contextText;
        this.isCanDelete = isCanDelete;
    }

    public String getSever() {
        return sever;
    }

    public void setSever(String sever) {
        this.sever = sever;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContextText() {
        return contextText;
    }

    public void setContextText(String contextText) {
        this.contextText = contextText;
    }

    /**
     * Shares its name with the public field, so callers can read the flag through either one and
     * get the same value.
     */
    public boolean isCanDelete() {
        return isCanDelete;
    }

    public void setCanDelete(boolean isCanDelete) {
        this.isCanDelete = isCanDelete;
    }


    @Override
    public InformationBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public InformationBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
