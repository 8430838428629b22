/*
 * Nests a Curve inside SendRepairsDataBean, which sits in the send_repairs field of the outer
 * request, so a caller builds the inner level first and then the outer one. Both levels offer an
 * empty constructor and a filling one, and every conversion override on both levels returns null,
 * so the data travels only in the public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class SendRepairsRequest extends HaierBaseBean<SendRepairsRequest> {


    private static final long serialVersionUID = -2934924994911739526L;
    /**
     * Stays null after the no-argument constructor until a caller assigns it, since the field is
     * public.
     */
    public SendRepairsDataBean send_repairs;

    public SendRepairsRequest(SendRepairsDataBean send_repairs) {
        this.send_repairs = send_repairs;
    }

    public SendRepairsRequest() {
    }

    @Override
    public SendRepairsRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public SendRepairsRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Static nested, so it can be built without an outer instance, e.g. new SendRepairsRequest(new
     * SendRepairsDataBean(curve)).
     */
    public static class SendRepairsDataBean extends HaierBaseBean<SendRepairsDataBean> {

        private static final long serialVersionUID = 73825182817440394L;
        public Curve curve;

        public SendRepairsDataBean(Curve curve) {
            this.curve = curve;
        }

        public SendRepairsDataBean() {
        }

        @Override
        public SendRepairsDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public SendRepairsDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }
    }
}
