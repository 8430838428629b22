/*
 * Holds the sound settings for a message: a times count, a force value kept as a string, and a
 * type. With no declared constructor it is made through the default one, leaving times at 0 and
 * the strings null until assigned.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class MessageStyleSound extends HaierBaseBean<MessageStyleSound> {
    private static final long serialVersionUID = 1969491337644337977L;

    public int times;
    public String force;
    public String type;

    @Override
    public MessageStyleSound parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public MessageStyleSound cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
