/*
 * Holds the dialog settings for a message: an icon given by name and by URL, a force flag and a
 * hide time as an int, all supplied to the single constructor. Unlike MessageStyleSound, force
 * here is a boolean rather than a string. Each conversion returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * 消息对话框样式参数
 */
public class MessageStyleDialog extends HaierBaseBean<MessageStyleDialog> {
    private static final long serialVersionUID = -1283310220151612016L;

    public String iconName;
    public String iconUrl;
    public boolean force;
    public int hideTime;

    public MessageStyleDialog(String iconName, String iconUrl, boolean force, int hideTime) {
        this.iconName = iconName;
        this.iconUrl = iconUrl;
        this.force = force;
        this.hideTime = hideTime;
    }

    @Override
    public MessageStyleDialog parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public MessageStyleDialog cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
