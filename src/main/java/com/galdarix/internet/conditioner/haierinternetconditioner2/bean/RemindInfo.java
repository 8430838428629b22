/*
 * Groups a DeviceSctx, a device MAC and a flag, all set by the only constructor with no null
 * checks. Each JSON or database conversion returns null, so the values are read from the public
 * fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class RemindInfo extends HaierBaseBean<RemindInfo> {

    private static final long serialVersionUID = 3673113674082216042L;
    public DeviceSctx sctx;
    public String mac;
    public String flag;

    public RemindInfo(DeviceSctx sctx, String mac, String flag) {
        this.sctx = sctx;
        this.mac = mac;
        this.flag = flag;
    }

    @Override
    public RemindInfo parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public RemindInfo cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
