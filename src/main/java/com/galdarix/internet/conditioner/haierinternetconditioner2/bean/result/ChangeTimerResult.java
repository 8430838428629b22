/*
 * Wraps one public field, change_weektiming_status_result, of type ChangeTimerBean. The four
 * HaierBaseBean conversion hooks each return null, so nothing here parses, serializes or stores
 * data, and that field is the only state.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ChangeTimerBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class ChangeTimerResult extends HaierBaseBean<ChangeTimerResult> {

    private static final long serialVersionUID = 4336679269949468055L;
    public ChangeTimerBean change_weektiming_status_result;

    /**
     * jsonObj is ignored and null comes back, so a caller that assigns the return value gets null
     * rather than this bean.
     */
    @Override
    public ChangeTimerResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public ChangeTimerResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
