/*
 * Wraps an UnExecuteSleepLineByMacDataBean, which holds a mac string, a curve id and a DeviceSctx,
 * in the sleep_unexec_by_mac field. The outer class gets the base-class conversion overrides, all
 * returning null, while the inner holder is a plain Serializable with no conversion methods.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class UnExecuteSleepLineByMacRequest extends HaierBaseBean<UnExecuteSleepLineByMacRequest> {


    private static final long serialVersionUID = 3018796724181128367L;
    public UnExecuteSleepLineByMacDataBean sleep_unexec_by_mac;

    public UnExecuteSleepLineByMacRequest(UnExecuteSleepLineByMacDataBean sleep_unexec_by_mac) {
        this.sleep_unexec_by_mac = sleep_unexec_by_mac;
    }

    public UnExecuteSleepLineByMacRequest() {
    }

    /**
     * Returns null; jsonObj is not read.
     */
    @Override
    public UnExecuteSleepLineByMacRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UnExecuteSleepLineByMacRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Implements Serializable directly rather than extending the base bean, so it has only fields
     * and constructors; its public fields can be set after the no-argument constructor.
     */
    public static class UnExecuteSleepLineByMacDataBean implements Serializable {

        private static final long serialVersionUID = 5462546798560502032L;
        public String mac;
        public String curve_id;
        public DeviceSctx sctx;

        public UnExecuteSleepLineByMacDataBean(String mac, String curve_id, DeviceSctx sctx) {
            this.mac = mac;
            this.curve_id = curve_id;
            this.sctx = sctx;
        }

        public UnExecuteSleepLineByMacDataBean() {
        }

    }
}
