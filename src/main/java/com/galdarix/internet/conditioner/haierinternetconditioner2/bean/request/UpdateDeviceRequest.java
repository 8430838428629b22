/*
 * Wraps an UpdateDeviceDataBean in upd_devinfo_info; that holder groups a device id with a
 * DeviceSctx, a DeviceAttribute and a DeviceLocation. The outer class gets the base bean's
 * conversion overrides, each returning null, while the inner holder implements Serializable
 * directly and has only fields and constructors.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceAttribute;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceLocation;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class UpdateDeviceRequest extends HaierBaseBean<UpdateDeviceRequest> {

    private static final long serialVersionUID = -886790201246989874L;
    /**
     * Null after the no-argument constructor until assigned.
     */
    public UpdateDeviceDataBean upd_devinfo_info;

    public UpdateDeviceRequest(UpdateDeviceDataBean upd_devinfo_info) {
        this.upd_devinfo_info = upd_devinfo_info;
    }

    public UpdateDeviceRequest() {
    }

    @Override
    public UpdateDeviceRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UpdateDeviceRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Static nested, so it can be built first and handed in, e.g. new UpdateDeviceRequest(new
     * UpdateDeviceDataBean(id, sctx, attr, loc)).
     */
    public static class UpdateDeviceDataBean implements Serializable {

        private static final long serialVersionUID = 1575341274690724014L;
        public String deviceId;
        public DeviceSctx sctx;
        public DeviceAttribute attr;
        public DeviceLocation location;

        /**
         * Takes all four fields in declaration order and stores each by reference; no argument is
         * checked, so nulls are stored as given.
         */
        public UpdateDeviceDataBean(String deviceId, DeviceSctx sctx, DeviceAttribute attr, DeviceLocation location) {
            this.deviceId = deviceId;
            this.sctx = sctx;
            this.attr = attr;
            this.location = location;
        }

        public UpdateDeviceDataBean() {
        }
    }
}
