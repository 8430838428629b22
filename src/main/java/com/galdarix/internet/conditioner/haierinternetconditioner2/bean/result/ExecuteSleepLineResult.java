/*
 * Has the same shape as ExecuteSleepLineByMacResult, with its one field named
 * execute_uaircon_sleep_curve_result instead. The nested data bean declares no fields, and every
 * hook on both levels returns null, so no parsing or storage happens here.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class ExecuteSleepLineResult extends HaierBaseBean<ExecuteSleepLineResult> {

    /**
     * Shares its serialVersionUID with ExecuteSleepLineByMacResult. Java serialization still
     * treats them as distinct classes, because it also matches the class name.
     */
    private static final long serialVersionUID = 3018796724181128367L;
    public ExecuteSleepLineResultDataBean execute_uaircon_sleep_curve_result;

    @Override
    public ExecuteSleepLineResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public ExecuteSleepLineResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    public static class ExecuteSleepLineResultDataBean extends HaierBaseBean<ExecuteSleepLineResultDataBean> {

        private static final long serialVersionUID = 5462546798560502032L;

        @Override
        public ExecuteSleepLineResultDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public ExecuteSleepLineResultDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
