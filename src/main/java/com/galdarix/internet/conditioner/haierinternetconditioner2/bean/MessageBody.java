/*
 * Describes one message to present: title, content type, content, category and a MessageStyle with
 * its dialog and sound settings. There is no no-argument constructor, so every instance is created
 * with all five values at once, and no conversion produces JSON or database values, each returning
 * null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class MessageBody extends HaierBaseBean<MessageBody> {
    private static final long serialVersionUID = -4043966077166062043L;

    public String title;
    public String contentType;
    public String content;
    public String category;
    public MessageStyle style;

    public MessageBody(String title, String contentType, String content, String category, MessageStyle style) {
        this.title = title;
        this.contentType = contentType;
        this.content = content;
        this.category = category;
        this.style = style;
    }

    @Override
    public MessageBody parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public MessageBody cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
