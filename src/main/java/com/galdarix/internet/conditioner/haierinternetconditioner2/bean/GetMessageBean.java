/*
 * Holds one message: id, type, source, sender, a timestamp kept as a String, and a MessageBody.
 * Fields are set by the six-argument constructor or by direct assignment; the conversion methods
 * leave them alone.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class GetMessageBean extends HaierBaseBean<GetMessageBean> {
    private static final long serialVersionUID = -2898081423045091551L;

    public String id;
    public String type;
    public String source;
    public String sender;
    public String timestamp;

    public MessageBody body;

    public GetMessageBean(){}

    /**
     * Stores the body reference as given, so later changes made through that object show through
     * this bean.
     */
    public GetMessageBean(String id, String type, String source, String sender, String timestamp, MessageBody body) {
        this.id = id;
        this.type = type;
        this.source = source;
        this.sender = sender;
        this.timestamp = timestamp;
        this.body = body;
    }
    @Override
    public GetMessageBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GetMessageBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
