/*
 * Describes a device by its parent mac and by type, brand and model codes with their names. It can
 * be built from a JSON object or string, written back by toJSON under the same keys, and passed
 * between Android components as a Parcelable. The KEY_ constants tie init and toJSON together,
 * while writeToParcel and CREATOR must handle the seven fields in the same order.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class IRDevice extends Device implements Parcelable {
    /**
     * Set to true, so both constructors log the input whenever they catch a JSONException.
     */
    public static final boolean DEBUG = true;
    public static final String TAG = "IRDevice";
    private static final long serialVersionUID = 2884783349327143453L;

    /**
     * Keys shared by init and toJSON. Renaming one changes both reading and writing, so JSON
     * stored under the old key would no longer be read back.
     */
    public static final String KEY_DEV_TYPE = "devType";
    public static final String KEY_DEV_TYPE_NAME = "devTypeName";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_BRAND_NAME = "brandName";
    public static final String KEY_DEV_MODLE = "devModel";
    public static final String KEY_DEV_MODLE_NAME = "devModelName";
    public static final String KEY_PARENT_MAC = "parentMac";

    /**
     * Reads the fields in exactly the order writeToParcel writes them: brand, brandName, devModel,
     * devModelName, devType, devTypeName, parentMac. All seven are strings, so reordering either
     * side swaps values without any error.
     */
    public static final Parcelable.Creator<IRDevice> CREATOR = new Parcelable.Creator<IRDevice>() {
        @Override
        public IRDevice createFromParcel(Parcel source) {
            IRDevice dev = new IRDevice();
            dev.brand = source.readString();
            dev.brandName = source.readString();
            dev.devModel = source.readString();
            dev.devModelName = source.readString();
            dev.devType = source.readString();
            dev.devTypeName = source.readString();
            dev.parentMac = source.readString();
            return dev;
        }

        @Override
        public IRDevice[] newArray(int size) {
            return new IRDevice[size];
        }
    };

    //小机的Mac地址
    public String parentMac;
    //	品牌标志
    public String brand;
    //	品牌名称
    public String brandName;
    //	设备类型
    public String devType;
    //	设备类型名称
    public String devTypeName;
    //	设备型号
    public String devModel;
    //	设备型号名称
    public String devModelName;


    public IRDevice() {
    }

    /**
     * Keeps every field null if init throws; the instance is still created and returned to the
     * caller.
     */
    public IRDevice(JSONObject jsonObject) {
        try {
            init(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            if(DEBUG){
                Log.d(TAG, "新建IRDevice失败，jsonObject = \n"+jsonObject.toString());
            }
        }
    }

    /**
     * Malformed text makes the JSONObject constructor throw. The exception is caught and logged,
     * so the instance comes back with every field null rather than the construction failing.
     */
    public IRDevice(String jsonObjectString) {
        try {
            JSONObject object = new JSONObject(jsonObjectString);
            init(object);
        } catch (JSONException e) {
            e.printStackTrace();
            if(DEBUG){
                Log.d(TAG, "新建IRDevice失败，jsonObjectString = \n"+jsonObjectString);
            }
        }
    }

    /**
     * Reads each key with optString, so an absent key yields an empty string instead of throwing.
     */
    private void init(JSONObject object) throws JSONException{
        devType = object.optString(KEY_DEV_TYPE);
        devTypeName = object.optString(KEY_DEV_TYPE_NAME);
        brand = object.optString(KEY_BRAND);
        brandName = object.optString(KEY_BRAND_NAME);
        devModel = object.optString(KEY_DEV_MODLE);
        devModelName = object.optString(KEY_DEV_MODLE_NAME);
        parentMac = object.optString(KEY_PARENT_MAC);
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * No file descriptors are written into the parcel, so the flag mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match createFromParcel. writeString accepts null, and readString on the other
     * side returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand);
        dest.writeString(brandName);
        dest.writeString(devModel);
        dest.writeString(devModelName);
        dest.writeString(devType);
        dest.writeString(devTypeName);
        dest.writeString(parentMac);
    }

    /**
     * Joins the seven fields with commas in parcel order. For example, brand b1 with everything
     * else null gives b1,null,null,null,null,null,null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(brand);
        sb.append(",");
        sb.append(brandName);
        sb.append(",");
        sb.append(devModel);
        sb.append(",");
        sb.append(devModelName);
        sb.append(",");
        sb.append(devType);
        sb.append(",");
        sb.append(devTypeName);
        sb.append(",");
        sb.append(parentMac);
        return sb.toString();
    }

    @Override
    public IRDevice parseJSON(JSONObject jsonObj) {
        return null;
    }

    /**
     * Writes the same keys that init reads, so passing the result to the JSONObject constructor
     * rebuilds the fields. A null field is left out, because put with a null value removes the
     * key; init then reads that field back as an empty string rather than null.
     */
    @Override
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_DEV_TYPE, devType);
            object.put(KEY_DEV_TYPE_NAME, devTypeName);
            object.put(KEY_BRAND, brand);
            object.put(KEY_BRAND_NAME, brandName);
            object.put(KEY_DEV_MODLE, devModel);
            object.put(KEY_DEV_MODLE_NAME, devModelName);
            object.put(KEY_PARENT_MAC, parentMac);
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null rather than a partly filled object when a put fails.
            object = null;
        }
        return object;
    }

    @Override
    public IRDevice cursorToBean(Cursor cursor) {
        return null;
    }
}
