/*
 * Wraps get_active_info_result, an inner data bean that holds an ArrayList named info of
 * GetActiveCurveInfoByMacResultInfo entries, each with id, mac and time strings. The outer and
 * inner beans return null from every HaierBaseBean hook, so the list is not parsed here, and both
 * the field and the list start null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class GetActiveCurveInfoByMacResult extends HaierBaseBean<GetActiveCurveInfoByMacResult> {

    private static final long serialVersionUID = -7069908008890751671L;
    public GetActiveCurveInfoByMacResultDataBean get_active_info_result;

    @Override
    public GetActiveCurveInfoByMacResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GetActiveCurveInfoByMacResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Non-static inner class, so it is created through a GetActiveCurveInfoByMacResult instance
     * and holds a reference to it. The entry class below is static and needs no outer object.
     */
    public class GetActiveCurveInfoByMacResultDataBean extends HaierBaseBean<GetActiveCurveInfoByMacResultDataBean> {

        private static final long serialVersionUID = 1961922532770747108L;

        /**
         * May be null or empty; nothing in this file creates or fills the list.
         */
        public ArrayList<GetActiveCurveInfoByMacResultInfo> info;

        @Override
        public GetActiveCurveInfoByMacResultDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public GetActiveCurveInfoByMacResultDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }


    public static class GetActiveCurveInfoByMacResultInfo implements Serializable {

        private static final long serialVersionUID = -6665523640650187323L;
        public String id;
        public String mac;
        public String time;
    }


}
