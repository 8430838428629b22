/*
 * Holds a two-level request: the outer bean keeps an UnExecuteSleepLineDataBean in
 * unexecute_uaircon_sleep_curve, and that inner bean holds classid, sleepid and a DeviceSctx. Both
 * levels extend the base bean and both offer empty and filling constructors; all eight conversion
 * overrides return null, so the data lives only in the public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class UnExecuteSleepLineRequest extends HaierBaseBean<UnExecuteSleepLineRequest> {


    private static final long serialVersionUID = 3018796724181128367L;
    /**
     * Null after the no-argument constructor until a caller assigns it.
     */
    public UnExecuteSleepLineDataBean unexecute_uaircon_sleep_curve;

    public UnExecuteSleepLineRequest(UnExecuteSleepLineDataBean unexecute_uaircon_sleep_curve) {
        this.unexecute_uaircon_sleep_curve = unexecute_uaircon_sleep_curve;
    }

    public UnExecuteSleepLineRequest() {
    }

    @Override
    public UnExecuteSleepLineRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UnExecuteSleepLineRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Static nested, so it is built on its own and passed to the outer constructor, e.g. new
     * UnExecuteSleepLineRequest(new UnExecuteSleepLineDataBean(classid, sleepid, sctx)).
     */
    public static class UnExecuteSleepLineDataBean extends HaierBaseBean<UnExecuteSleepLineDataBean> {

        private static final long serialVersionUID = 5462546798560502032L;
        public String classid;
        public String sleepid;
        public DeviceSctx sctx;

        /**
         * Stores the three arguments by reference in declaration order, with no validation.
         */
        public UnExecuteSleepLineDataBean(String classid, String sleepid, DeviceSctx sctx) {
            this.classid = classid;
            this.sleepid = sleepid;
            this.sctx = sctx;
        }

        public UnExecuteSleepLineDataBean() {
        }

        /**
         * Returns null; the argument is ignored.
         */
        @Override
        public UnExecuteSleepLineDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public UnExecuteSleepLineDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
