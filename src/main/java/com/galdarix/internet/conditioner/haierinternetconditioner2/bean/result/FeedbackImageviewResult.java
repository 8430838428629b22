/*
 * Wraps get_suggestion_pic_result, an inner PICResult whose single field is the string pic_base64.
 * The outer and inner beans both return null from all four HaierBaseBean hooks, so neither one
 * reads or writes JSON, and both fields stay null until assigned.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class FeedbackImageviewResult extends HaierBaseBean<FeedbackImageviewResult> {

    private static final long serialVersionUID = -4485955230335141292L;
    public PICResult get_suggestion_pic_result;

    @Override
    public FeedbackImageviewResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public FeedbackImageviewResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Non-static inner class: each PICResult is created through an enclosing
     * FeedbackImageviewResult and keeps a reference to it.
     */
    public class PICResult extends HaierBaseBean<PICResult> {

        private static final long serialVersionUID = 9036425959283397431L;
        public String pic_base64;

        @Override
        public PICResult parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public PICResult cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
