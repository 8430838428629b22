/*
 * Wraps a list of FeedbackRequestBean entries under the field name message_info_node, given to the
 * constructor. The list is stored by reference, so later changes to the caller's list show through
 * here; each conversion returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import org.json.JSONObject;

public class MessageInfoNodeBean extends HaierBaseBean<MessageInfoNodeBean> {
    private static final long serialVersionUID = 1L;

    public List<FeedbackRequestBean> message_info_node;

    public MessageInfoNodeBean(List<FeedbackRequestBean> message_info_node) {
        this.message_info_node = message_info_node;
    }

    @Override
    public MessageInfoNodeBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public MessageInfoNodeBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
