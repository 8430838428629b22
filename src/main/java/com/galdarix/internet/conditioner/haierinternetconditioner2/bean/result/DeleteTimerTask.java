/*
 * Carries a single del_weektiming_result field of the inner type DelWeekingBean, which has no data
 * fields of its own. Every JSON, Cursor and ContentValues hook on both types returns null, which
 * leaves that public field as the only state.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeleteTimerTask extends HaierBaseBean<DeleteTimerTask> {

    private static final long serialVersionUID = -5209346141763524841L;
    public DelWeekingBean del_weektiming_result;

    @Override
    public DeleteTimerTask parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public DeleteTimerTask cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * A non-static inner class: constructing it requires a DeleteTimerTask instance, and each
     * DelWeekingBean keeps an implicit reference to that outer object.
     */
    public class DelWeekingBean extends HaierBaseBean<DelWeekingBean> {

        private static final long serialVersionUID = -6713958714954376846L;

        @Override
        public DelWeekingBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public DelWeekingBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
