/*
 * Keeps the device classid and MAC inside a nested data bean stored in air_auto_setting. The outer
 * request and the nested bean both extend the same base bean, and every conversion override in
 * them returns null, so the values travel only through the public fields. The cancel request holds
 * the same two fields, but its data bean implements Serializable directly instead.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AirAutoSetRequest extends HaierBaseBean<AirAutoSetRequest> {

    private static final long serialVersionUID = 5226726883502392497L;
    
    public AirAutoSetDataBean air_auto_setting;

    /**
     * Keeps the given data bean by reference; the no-argument constructor leaves the field null.
     */
    public AirAutoSetRequest(AirAutoSetDataBean air_auto_setting) {
        super();
        this.air_auto_setting = air_auto_setting;
    }

    public AirAutoSetRequest() {
        super();
    }

    @Override
    public AirAutoSetRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public AirAutoSetRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
    
    /**
     * Extends the base bean rather than only Serializable, so it carries the same four overrides,
     * each returning null here.
     */
    public static class AirAutoSetDataBean extends HaierBaseBean<AirAutoSetDataBean>{

        private static final long serialVersionUID = 1428563727092019181L;
     
        /**
         * 设备实体机种
         */
        public String classid;
        
        /**
         * 设备Mac
         */
        public String mac;

        /**
         * Classid comes first and mac second; both are plain strings, so swapping them still
         * compiles.
         */
        public AirAutoSetDataBean(String classid, String mac) {
            super();
            this.classid = classid;
            this.mac = mac;
        }

        public AirAutoSetDataBean() {
            super();
        }

        @Override
        public AirAutoSetDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public AirAutoSetDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }
        
    }
    
}
