/*
 * Wraps a sleep curve in two layers: the outer request keeps a data bean in
 * add_uaircon_sleep_curve, and that data bean keeps the Curve. Both classes extend the same base
 * bean and every conversion override in them returns null, so the nesting exists only through the
 * public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AddSleepCurveRequest extends HaierBaseBean<AddSleepCurveRequest> {

    private static final long serialVersionUID = 1694895621652221253L;
    
    /**
     * Stays null after the no-argument constructor until a data bean is assigned.
     */
    public AddSleepCurveDataBean add_uaircon_sleep_curve;

    public AddSleepCurveRequest(AddSleepCurveDataBean add_uaircon_sleep_curve) {
        super();
        this.add_uaircon_sleep_curve = add_uaircon_sleep_curve;
    }
    
    public AddSleepCurveRequest() {
        super();
    }

    @Override
    public AddSleepCurveRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public AddSleepCurveRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * A second layer with its own serialVersionUID, extending the same base bean as the outer
     * request and overriding the same four methods, each returning null.
     */
    public static class AddSleepCurveDataBean extends HaierBaseBean<AddSleepCurveDataBean>{

        private static final long serialVersionUID = -8701547117286149056L;
        
        public Curve curve;

        /**
         * Keeps the given Curve by reference, not as a copy, so later changes to it show through
         * this bean.
         */
        public AddSleepCurveDataBean(Curve curve) {
            super();
            this.curve = curve;
        }

        public AddSleepCurveDataBean() {
            super();
        }

        @Override
        public AddSleepCurveDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public AddSleepCurveDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }
    }
    
}
