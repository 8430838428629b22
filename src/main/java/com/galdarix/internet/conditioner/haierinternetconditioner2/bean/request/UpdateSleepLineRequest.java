/*
 * Builds a two-level request around a Curve: UpdateSleepLineDataBean holds the curve and sits in
 * the outer update_uaircon_sleep_curve field. Both levels extend the base bean with empty and
 * filling constructors, and all eight conversion overrides return null, so the data travels only
 * in the public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class UpdateSleepLineRequest extends HaierBaseBean<UpdateSleepLineRequest> {


    private static final long serialVersionUID = 8811365940260495083L;
    /**
     * Null after the no-argument constructor until assigned directly.
     */
    public UpdateSleepLineDataBean update_uaircon_sleep_curve;

    public UpdateSleepLineRequest(UpdateSleepLineDataBean update_uaircon_sleep_curve) {
        this.update_uaircon_sleep_curve = update_uaircon_sleep_curve;
    }

    public UpdateSleepLineRequest() {
    }

    @Override
    public UpdateSleepLineRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UpdateSleepLineRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Static nested, e.g. new UpdateSleepLineRequest(new UpdateSleepLineDataBean(curve)); either
     * constructor argument may be null, as none is checked.
     */
    public static class UpdateSleepLineDataBean extends HaierBaseBean<UpdateSleepLineDataBean> {

        private static final long serialVersionUID = -715971570597547963L;
        public Curve curve;

        public UpdateSleepLineDataBean(Curve curve) {
            this.curve = curve;
        }

        public UpdateSleepLineDataBean() {
        }

        /**
         * Returns null; jsonObj is not read, so a curve cannot be restored this way.
         */
        @Override
        public UpdateSleepLineDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public UpdateSleepLineDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
