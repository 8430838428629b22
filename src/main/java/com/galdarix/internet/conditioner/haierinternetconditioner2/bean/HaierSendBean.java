/*
 * Declares no fields of its own, so an instance carries only the status fields inherited from its
 * base, and its four conversion methods do not use them.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class HaierSendBean extends HaierBaseBean<HaierSendBean> {
    private static final long serialVersionUID = 6093405419674268470L;

    @Override
    public HaierSendBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public HaierSendBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
