/*
 * Parses one device's air-quality response into three identifying strings plus indoor and outdoor
 * readings, each handled by a DoorAirQualityResult sub-bean. parseJSON fills the strings first,
 * makes sure both sub-beans exist, and then hands each nested JSON object to its sub-bean's
 * parseJSON. toString prints the nested beans through their own toString, and the remaining hooks
 * return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class DeviceAirQualityResult extends BaseBean<DeviceAirQualityResult> implements
        Serializable {
    private static final long serialVersionUID = 1L;
    public String deviceMac;
    public String areaId;
    public String cityName;
    public DoorAirQualityResult inDoorAirQuality;
    public DoorAirQualityResult outDoorAirQuality;

    @Override
    public String toString() {
        return new StringBuilder(DeviceAirQualityResult.class.getSimpleName()).append(" [deviceMac=")
                .append(deviceMac).append(", areaId=").append(areaId).append(", cityName=").append(cityName)
                .append(", inDoorAirQuality=").append(inDoorAirQuality).append(", outDoorAirQuality=")
                .append(outDoorAirQuality).append("]").toString();
    }

    @Override
    public DeviceAirQualityResult parseJSON(JSONObject jsonObj) {
        // optString gives "" when a key is absent, so these three fields are never null after
        // parsing.
        this.deviceMac = jsonObj.optString("deviceMac");
        this.areaId = jsonObj.optString("areaId");
        this.cityName = jsonObj.optString("cityName");
        // Creating the sub-beans up front gives the parse calls below a non-null receiver. A
        // sub-bean left from an earlier parse is reused and overwritten in place, because its
        // parseJSON returns the same instance.
        if (this.inDoorAirQuality == null) {
            this.inDoorAirQuality = new DoorAirQualityResult();
        }
        if (this.outDoorAirQuality == null) {
            this.outDoorAirQuality = new DoorAirQualityResult();
        }
        // optJSONObject returns null for a missing or non-object key, and
        // DoorAirQualityResult.parseJSON dereferences its argument, so a missing block is not
        // parsed and leaves an empty sub-bean whose values stay null.
        JSONObject inDoorJson = jsonObj.optJSONObject("inDoorAirQuality");
        // Example: {"inDoorAirQuality":{"pm25":"35"}} with no outdoor key sets
        // inDoorAirQuality.pm25 to "35" and its other three fields to "". outDoorAirQuality
        // becomes a new bean with all four fields null.
        this.inDoorAirQuality = inDoorJson != null ? this.inDoorAirQuality.parseJSON(inDoorJson) : new DoorAirQualityResult();
        // The same rule applies here: a missing outDoorAirQuality block leaves an empty
        // sub-bean.
        JSONObject outDoorJson = jsonObj.optJSONObject("outDoorAirQuality");
        this.outDoorAirQuality = outDoorJson != null ? this.outDoorAirQuality.parseJSON(outDoorJson) : new DoorAirQualityResult();
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public DeviceAirQualityResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
