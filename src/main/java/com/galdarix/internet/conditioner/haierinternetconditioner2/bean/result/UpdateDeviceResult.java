/*
 * Models the reply to a device-update call. The outer bean holds one nested data bean in
 * upd_devinfo_result. Both classes extend HaierBaseBean, typed to themselves, and each overrides
 * the base class's JSON and Cursor/ContentValues conversion hooks. The nested class is static, so
 * it can be built without an outer instance.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

/**
 * 设备更新绑定用户数据
 * 
 * 
 */

public class UpdateDeviceResult extends HaierBaseBean<UpdateDeviceResult> {
    /**
     * Fixing serialVersionUID means Java serialization of this bean does not rely on a hash
     * computed from the class layout.
     */
    private static final long serialVersionUID = 6960611318942117515L;
    /**
     * Public, and set by no code in this class; it is the only instance state the outer bean adds
     * to HaierBaseBean.
     */
    public UpdateDeviceResultDataBean upd_devinfo_result;

    @Override
    public UpdateDeviceResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UpdateDeviceResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Static nested data bean with no fields of its own. Because it is typed to itself through
     * HaierBaseBean's generic parameter, its overridden hooks return this nested type rather than
     * the outer one.
     */
    public static class UpdateDeviceResultDataBean extends
            HaierBaseBean<UpdateDeviceResultDataBean> {

        /**
         * Has its own serialVersionUID, separate from the outer class, because each serializable
         * class is versioned on its own.
         */
        private static final long serialVersionUID = -5038260644589260314L;

        @Override
        public UpdateDeviceResultDataBean parseJSON(JSONObject obj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public UpdateDeviceResultDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
