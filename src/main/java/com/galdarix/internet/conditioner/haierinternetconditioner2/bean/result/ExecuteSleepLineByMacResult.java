/*
 * Wraps one field, sleep_exec_by_mac_result, of a static nested type with no data fields of its
 * own. Both types override the four HaierBaseBean hooks and return null from each, so the only
 * state is that field, which stays null until assigned. The layout and serialVersionUID values
 * match ExecuteSleepLineResult.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class ExecuteSleepLineByMacResult extends HaierBaseBean<ExecuteSleepLineByMacResult> {

    private static final long serialVersionUID = 3018796724181128367L;
    public ExecuteSleepLineByMacResultDataBean sleep_exec_by_mac_result;

    @Override
    public ExecuteSleepLineByMacResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public ExecuteSleepLineByMacResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Static nested, so it can be instantiated as new
     * ExecuteSleepLineByMacResult.ExecuteSleepLineByMacResultDataBean() without an outer object.
     */
    public static class ExecuteSleepLineByMacResultDataBean extends HaierBaseBean<ExecuteSleepLineByMacResultDataBean> {

        private static final long serialVersionUID = 5462546798560502032L;

        @Override
        public ExecuteSleepLineByMacResultDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public ExecuteSleepLineByMacResultDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
