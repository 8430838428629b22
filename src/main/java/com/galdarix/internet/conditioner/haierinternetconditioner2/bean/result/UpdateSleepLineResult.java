/*
 * Models the reply to a sleep-curve update as an outer bean wrapping one nested data bean. One
 * constructor sets that bean directly; the no-argument constructor leaves it null. Both classes
 * extend HaierBaseBean, typed to themselves, and override its JSON and Cursor/ContentValues
 * conversion hooks.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 更新用户个人曲线
 * 
 */
public class UpdateSleepLineResult extends HaierBaseBean<UpdateSleepLineResult> {

    private static final long serialVersionUID = 8811365940260495083L;
    /**
     * Public holder for the nested data bean. It is the only instance state the outer class adds,
     * and it is null unless the one-argument constructor or a caller sets it.
     */
    public UpdateSleepLineResultDataBean update_uaircon_sleep_curve_result;
    
    /**
     * Stores the given bean reference as is, with no copy or check, so passing null gives the same
     * state as the no-argument constructor.
     */
    public UpdateSleepLineResult(UpdateSleepLineResultDataBean update_uaircon_sleep_curve_result) {
        super();
        this.update_uaircon_sleep_curve_result = update_uaircon_sleep_curve_result;
    }

    /**
     * Leaves update_uaircon_sleep_curve_result null, so any caller must assign it before reading
     * through it.
     */
    public UpdateSleepLineResult() {
        super();
    }

    @Override
    public UpdateSleepLineResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UpdateSleepLineResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
    
    /**
     * Static nested data bean with no fields of its own; being static, it can be created on its
     * own and handed to the one-argument constructor above.
     */
    public static class UpdateSleepLineResultDataBean extends HaierBaseBean<UpdateSleepLineResultDataBean>
    {

        private static final long serialVersionUID = -715971570597547963L;

        @Override
        public UpdateSleepLineResultDataBean parseJSON(JSONObject obj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public UpdateSleepLineResultDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }
        
    }

}
