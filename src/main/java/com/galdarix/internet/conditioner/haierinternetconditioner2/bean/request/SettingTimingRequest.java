/*
 * Wraps a SettingTimingTaskRequest in the set_weektiming field so it can travel as one request
 * bean; there is no no-argument constructor, so every instance is built around a task value, which
 * may still be null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SettingTimingTaskRequest;

import org.json.JSONObject;

public class SettingTimingRequest extends HaierBaseBean<SettingTimingRequest> {

    private static final long serialVersionUID = -8628105320772528051L;
    public SettingTimingTaskRequest set_weektiming;


    /**
     * Ignores its argument and returns null, so the parse path yields no object.
     */
    @Override
    public SettingTimingRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    public SettingTimingRequest(SettingTimingTaskRequest set_weektiming) {
        this.set_weektiming = set_weektiming;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public SettingTimingRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
