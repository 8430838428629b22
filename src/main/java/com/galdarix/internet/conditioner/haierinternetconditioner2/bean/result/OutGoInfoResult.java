/*
 * Models the status answer as getstatus_result, an OutGoInfoResultList whose status field is an
 * OutGoInfo holding a list of strings. Both nested types are non-static inner classes of
 * OutGoInfoResult, so each needs an OutGoInfoResult as its enclosing instance. That holds even for
 * the OutGoInfo that sits under an OutGoInfoResultList. Every parseJSON, toJSON, cursorToBean and
 * beanToValues override in the file returns null, so the tree is only populated by assigning the
 * public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 外出回家模式开关状态服务器返回结果.
 * 
 */
public class OutGoInfoResult extends HaierBaseBean<OutGoInfoResult> {
    private static final long serialVersionUID = 1L;

    /**
     * Top of the tree; null until assigned.
     */
    public OutGoInfoResultList getstatus_result;

    @Override
    public OutGoInfoResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public OutGoInfoResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    public class OutGoInfoResultList extends HaierBaseBean<OutGoInfoResultList> {
        private static final long serialVersionUID = 1L;

        /**
         * Typed with the sibling inner class OutGoInfo, which is declared in OutGoInfoResult, not
         * inside this class.
         */
        public OutGoInfo status;

        @Override
        public OutGoInfoResultList parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public OutGoInfoResultList cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }

    /**
     * Its instances are created from an OutGoInfoResult, as in outer.new OutGoInfo(), and then
     * assigned into status.
     */
    public class OutGoInfo extends HaierBaseBean<OutGoInfo> {
        private static final long serialVersionUID = 1L;

        /**
         * Raw status strings in their given order; null until assigned, and nothing here checks
         * their content.
         */
        public List<String> string;

        @Override
        public OutGoInfo parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public OutGoInfo cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
