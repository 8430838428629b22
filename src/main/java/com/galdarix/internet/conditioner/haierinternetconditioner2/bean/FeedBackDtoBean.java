/*
 * Plain holder for one feedback record with up to nine picture URLs. Its conversion methods do not
 * read or write the fields, so values are set by direct assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class FeedBackDtoBean extends  HaierBaseBean<FeedBackDtoBean> {

    public String suggestion_id;
    /**
     * Kept as a String here, while the request bean stores flag as an int.
     */
    public String flag;
    public String message_info;
    public String createdate;
    /**
     * Nine fixed slots rather than a list; slots that are never assigned stay null.
     */
    public String pic1_url;
    public String pic2_url;
    public String pic3_url;
    public String pic4_url;
    public String pic5_url;
    public String pic6_url;
    public String pic7_url;
    public String pic8_url;
    public String pic9_url;


    private static final long serialVersionUID = 4623299998346293746L;

    @Override
    public FeedBackDtoBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public FeedBackDtoBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
