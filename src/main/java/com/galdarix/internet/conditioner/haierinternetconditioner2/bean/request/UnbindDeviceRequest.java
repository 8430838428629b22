/*
 * Wraps an UnbindDeviceRequestDataBean, a plain Serializable holder of a DeviceSctx and a device
 * id, in the dev_unbind_info field of a base-bean subclass whose four conversion overrides each
 * return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class UnbindDeviceRequest extends HaierBaseBean<UnbindDeviceRequest> {

    private static final long serialVersionUID = 5809875697019534946L;

    /**
     * Null after the no-argument constructor; otherwise assigned by reference.
     */
    public UnbindDeviceRequestDataBean dev_unbind_info;

    public UnbindDeviceRequest(UnbindDeviceRequestDataBean dev_unbind_info) {
        this.dev_unbind_info = dev_unbind_info;
    }

    public UnbindDeviceRequest() {
    }

    /**
     * Returns null without reading jsonObj.
     */
    @Override
    public UnbindDeviceRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UnbindDeviceRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Argument order is sctx first, deviceId second, matching the field order; the no-argument
     * form leaves both null for later assignment.
     */
    public static class UnbindDeviceRequestDataBean implements Serializable {

        private static final long serialVersionUID = -3928137328497008501L;
        public DeviceSctx sctx;
        public String deviceId;

        public UnbindDeviceRequestDataBean(DeviceSctx sctx, String deviceId) {
            this.sctx = sctx;
            this.deviceId = deviceId;
        }

        public UnbindDeviceRequestDataBean() {
        }
    }
}
