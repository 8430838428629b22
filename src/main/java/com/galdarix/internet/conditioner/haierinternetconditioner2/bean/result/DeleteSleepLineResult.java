/*
 * Wraps one field, delete_uaircon_sleep_curve_result, whose type DeleteSleepLineResultDataBean
 * declares no data fields. The outer and nested bean each override the four HaierBaseBean hooks to
 * return null, so no parsing, JSON output or database mapping happens here. The outer field
 * remains null until it is set.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeleteSleepLineResult extends HaierBaseBean<DeleteSleepLineResult> {

    private static final long serialVersionUID = -346267594680353535L;
    public DeleteSleepLineResultDataBean delete_uaircon_sleep_curve_result;

    @Override
    public DeleteSleepLineResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public DeleteSleepLineResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Static nested, unlike the data bean in DeleteClassResult, so it can be created with new
     * DeleteSleepLineResult.DeleteSleepLineResultDataBean() and holds no reference to an outer
     * instance.
     */
    public static class DeleteSleepLineResultDataBean extends HaierBaseBean<DeleteSleepLineResultDataBean> {

        private static final long serialVersionUID = -412941673674611361L;

        @Override
        public DeleteSleepLineResultDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public DeleteSleepLineResultDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
