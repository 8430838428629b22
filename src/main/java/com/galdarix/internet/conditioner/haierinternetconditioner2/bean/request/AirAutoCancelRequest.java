/*
 * Keeps the device classid and MAC inside a nested data bean stored in air_auto_cancel. The outer
 * class declares no constructor, so the field starts null and is assigned directly, and its four
 * conversion overrides return null. The nested bean implements Serializable itself instead of
 * extending the base bean that the outer class uses.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class AirAutoCancelRequest extends HaierBaseBean<AirAutoCancelRequest> {

    private static final long serialVersionUID = 5971272637639852865L;
    
    public AirAutoCancelDataBean air_auto_cancel;
    
    @Override
    public AirAutoCancelRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public AirAutoCancelRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    public static class AirAutoCancelDataBean implements Serializable{

        private static final long serialVersionUID = 2709638350914253342L;
        
        /**
         * 设备实体机种
         */
        public String classid;
        
        /**
         * 设备Mac
         */
        public String mac;

        /**
         * Both values are stored as given, null included.
         */
        public AirAutoCancelDataBean(String classid, String mac) {
            super();
            this.classid = classid;
            this.mac = mac;
        }
        
        public AirAutoCancelDataBean(){
            super();
        }
    }
    
}
