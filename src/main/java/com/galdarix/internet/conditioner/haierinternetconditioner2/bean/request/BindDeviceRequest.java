/*
 * Builds the nested payload for binding devices: a BindDeviceRequest wraps one BindDeviceDataBean,
 * which groups the user context, a class id and name pair, and a list of Device entries. Each
 * holder takes its children as constructor arguments, so callers build the graph from the inside
 * out. The four base-class overrides each return null, so the object carries data only through its
 * public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class BindDeviceRequest extends
        HaierBaseBean<BindDeviceRequest> {
    private static final long serialVersionUID = -813990001683620187L;

    /**
     * The only payload field; the no-argument constructor leaves it null until it is assigned.
     */
    public BindDeviceDataBean dev_bind_info;// 设备信息实体类

    public BindDeviceRequest(BindDeviceDataBean dev_bind_info) {
        this.dev_bind_info = dev_bind_info;
    }

    public BindDeviceRequest() {
    }

    /**
     * The nested holders implement Serializable so the whole graph can be serialized together with
     * the outer bean.
     */
    public static class BindDeviceDataBean implements Serializable {

        private static final long serialVersionUID = -8269738815467355766L;
        public DeviceSctx sctx;// 当前用户信息实体类
        public BindDeviceClassinfo classinfo;// 设备类别信息
        public BindDeviceDeviceInfo devices;// 设备详细信息

        public BindDeviceDataBean(DeviceSctx sctx, BindDeviceClassinfo classinfo, BindDeviceDeviceInfo devices) {
            this.classinfo = classinfo;
            this.sctx = sctx;
            this.devices = devices;
        }

        public BindDeviceDataBean() {
        }
    }

    // 设备类别信息
    public static class BindDeviceClassinfo implements Serializable {

        private static final long serialVersionUID = -8065244478901330626L;
        public String id;// id
        public String name;// name

        public BindDeviceClassinfo(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public BindDeviceClassinfo() {
        }
    }

    // 设备信息
    public static class BindDeviceDeviceInfo implements Serializable {

        private static final long serialVersionUID = -6940088592402128811L;
        /**
         * The constructor stores the caller's list by reference, so later changes to that list
         * show up in the request.
         */
        public ArrayList<Device> device_info;

        public BindDeviceDeviceInfo(ArrayList<Device> device_info) {
            this.device_info = device_info;
        }

        public BindDeviceDeviceInfo() {
        }
    }

    @Override
    public BindDeviceRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public BindDeviceRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
