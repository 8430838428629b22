/*
 * Carries a user id, a report type and a behavior value as three public strings. Its conversion
 * overrides all return null, so the values are set either through the three-argument constructor
 * or on the fields after the empty one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AirChartPageValueRequest extends HaierBaseBean<AirChartPageValueRequest> {

    private static final long serialVersionUID = 3792770301795457950L;
    
    public String userId;
    
    public String reportType;
    
    public String behavior;

    /**
     * Arguments follow the field order userId, reportType, behavior; all are strings, so a wrong
     * order still compiles.
     */
    public AirChartPageValueRequest(String userId, String reportType, String behavior) {
        super();
        this.userId = userId;
        this.reportType = reportType;
        this.behavior = behavior;
    }

    public AirChartPageValueRequest() {
        super();
    }

    @Override
    public AirChartPageValueRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public AirChartPageValueRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
    
}
