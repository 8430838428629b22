/*
 * Holds a leave_remind_result field of the inner type RemindResult, which has no fields of its
 * own. The outer class and RemindResult each override the four HaierBaseBean methods, and every
 * override returns null. So neither object is built, serialized or mapped to a Cursor or
 * ContentValues by these methods.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 外出回家推送请求返回结果封装类
 * 
 * 
 */

public class OutGoHomeSendMessageResult extends HaierBaseBean<OutGoHomeSendMessageResult> {
    private static final long serialVersionUID = 1456690056785217694L;

    /**
     * Null until assigned. RemindResult is a non-static inner class, so its value must be created
     * as outer.new RemindResult().
     */
    public RemindResult leave_remind_result;

    @Override
    public OutGoHomeSendMessageResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public OutGoHomeSendMessageResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Declares only a serialVersionUID and the four overrides, so an instance carries no data
     * besides the reference to its enclosing object.
     */
    public class RemindResult extends HaierBaseBean<RemindResult> {

        private static final long serialVersionUID = 5346160264926815043L;

        @Override
        public RemindResult parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public RemindResult cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
