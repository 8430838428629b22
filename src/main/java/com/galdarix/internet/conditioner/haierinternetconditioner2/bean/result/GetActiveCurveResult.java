/*
 * Wraps get_uaircon_sleep_curve_active_result, an inner data bean whose one field,
 * active_sleep_curve_list, is a SleepCurveList from the bean package. Both levels return null from
 * all four HaierBaseBean hooks, so nothing here reads the list from JSON or a Cursor. It reuses
 * the serialVersionUID values of GetActiveCurveInfoByMacResult, and serialization still tells the
 * classes apart by name.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SleepCurveList;

import org.json.JSONObject;

public class GetActiveCurveResult extends HaierBaseBean<GetActiveCurveResult> {

    private static final long serialVersionUID = -7069908008890751671L;
    public GetActiveCurveResultResultDataBean get_uaircon_sleep_curve_active_result;

    @Override
    public GetActiveCurveResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GetActiveCurveResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Declared without static, so instances need an enclosing GetActiveCurveResult and keep a
     * reference to it.
     */
    public class GetActiveCurveResultResultDataBean extends HaierBaseBean<GetActiveCurveResultResultDataBean> {

        private static final long serialVersionUID = 1961922532770747108L;

        public SleepCurveList active_sleep_curve_list;

        @Override
        public GetActiveCurveResultResultDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public GetActiveCurveResultResultDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
