/*
 * Holds one set of air readings (temperature, humidy, pm25 and airGrade) as strings, filled by
 * parseJSON and printed by toString. DeviceAirQualityResult uses one instance for indoor values
 * and one for outdoor values.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class DoorAirQualityResult extends BaseBean<DoorAirQualityResult> implements
        Serializable {
    private static final long serialVersionUID = 1L;
    public String temperature;
    public String humidy;
    public String pm25;
    public String airGrade;

    @Override
    public String toString() {
        return new StringBuilder(DoorAirQualityResult.class.getSimpleName()).append(" [temperature=")
                .append(temperature).append(", humidy=").append(humidy).append(", pm25=").append(pm25)
                .append(", airGrade=").append(airGrade).append("]").toString();
    }

    /**
     * jsonObj must not be null. Each field is read with optString, so a missing key becomes "" and
     * a number such as 23 becomes "23". The method returns this, which lets the caller assign the
     * parsed bean back.
     */
    @Override
    public DoorAirQualityResult parseJSON(JSONObject jsonObj) {
        this.temperature = jsonObj.optString("temperature");
        this.humidy = jsonObj.optString("humidy");
        this.pm25 = jsonObj.optString("pm25");
        this.airGrade = jsonObj.optString("airGrade");
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public DoorAirQualityResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
