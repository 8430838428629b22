/*
 * Holds send_suggestion_result, an inner SendMessageBean that declares no fields. Both classes
 * override the four HaierBaseBean methods, and each override returns null, so the outer field is
 * set only by direct assignment.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 问题反馈发送后返回的数据
 * 
 * 
 */

public class SendSuggestionResult extends HaierBaseBean<SendSuggestionResult> {

    private static final long serialVersionUID = 2724376228328589671L;

    /**
     * Null until assigned. Building its value needs an enclosing instance, as in outer.new
     * SendMessageBean().
     */
    public SendMessageBean send_suggestion_result;

    @Override
    public SendSuggestionResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public SendSuggestionResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Carries no data of its own beyond the reference to its enclosing SendSuggestionResult.
     */
    public class SendMessageBean extends HaierBaseBean<SendMessageBean> {

        @Override
        public SendMessageBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public SendMessageBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
