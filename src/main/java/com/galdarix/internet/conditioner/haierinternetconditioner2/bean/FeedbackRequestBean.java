/*
 * Carries the values for one feedback submission: a suggestion id, message text, an int flag, an
 * optional first picture URL and a creation date. Its conversion methods do not touch these
 * fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class FeedbackRequestBean extends HaierBaseBean<FeedbackRequestBean> {
    private static final long serialVersionUID = 1L;

    public String suggestion_id;
    public String message_info;

    public int flag;
    public String pic1_url;
    public String createdate;

    public FeedbackRequestBean(){}

    /**
     * Full form, which also takes the picture URL.
     */
    public FeedbackRequestBean(String suggestion_id, String message_info, int flag, String pic1_url, String createdate) {
        this.suggestion_id = suggestion_id;
        this.message_info = message_info;
        this.flag = flag;
        this.pic1_url = pic1_url;
        this.createdate = createdate;
    }

    /**
     * Same as the five-argument form except that pic1_url stays null. In both forms flag comes
     * before createdate.
     */
    public FeedbackRequestBean(String suggestion_id, String message_info, int flag, String createdate) {
        this.suggestion_id = suggestion_id;
        this.message_info = message_info;
        this.flag = flag;
        this.createdate = createdate;
    }

    @Override
    public FeedbackRequestBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public FeedbackRequestBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
