/*
 * Pairs the dialog and sound presentation settings of a message, each stored as given to the
 * constructor, with no null check. The JSON and database conversions each return null, so the bean
 * is only built in code.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class MessageStyle extends HaierBaseBean<MessageStyle> {
    private static final long serialVersionUID = -4057655003962782306L;

    public MessageStyleDialog dialog;
    public MessageStyleSound sound;

    public MessageStyle(MessageStyleDialog dialog, MessageStyleSound sound) {
        this.dialog = dialog;
        this.sound = sound;
    }

    @Override
    public MessageStyle parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public MessageStyle cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
