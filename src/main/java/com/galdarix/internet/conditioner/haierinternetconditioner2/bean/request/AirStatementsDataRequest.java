/*
 * Carries the parameters of an air report query: a user id, a list of device MAC entries, a
 * measurement period, a current timestamp and a cursor string. The conversion overrides return
 * null, so the values are supplied through the five-argument constructor or set on the public
 * fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 空气报告请求实体类
 */
public class AirStatementsDataRequest extends HaierBaseBean<AirStatementsDataRequest> {

    private static final long serialVersionUID = -2426267620075032361L;

    public String userId;

    // 查询列表
    public List<AirStatementsMac> deviceMacs;

    // 查询周期
    public String measurementPeriod;

    // 当前时间戳
    public String currentTime;

    // 游标
    public String cursor;

    public AirStatementsDataRequest() {
		super();
	}

	/**
	 * Order is userId, deviceMacs, measurementPeriod, currentTime, cursor; every argument except
	 * the list is a String, so swapped string arguments compile without error.
	 */
	public AirStatementsDataRequest(String userId, List<AirStatementsMac> deviceMacs,
            String measurementPeriod,
            String currentTime, String cursor) {
        super();
        this.userId = userId;
        this.deviceMacs = deviceMacs;
        this.measurementPeriod = measurementPeriod;
        this.currentTime = currentTime;
        this.cursor = cursor;
    }

    @Override
    public AirStatementsDataRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    /**
     * Inside this method the Cursor parameter hides the String field also named cursor;
     * this.cursor reaches the field.
     */
    @Override
    public AirStatementsDataRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Holds one mac for the deviceMacs list; it is a separate type from the holder of the same
     * name in AirQualityPKRequest.
     */
    public static class AirStatementsMac {

        /** 设备Mac */
        public String mac;

        public AirStatementsMac() {
            super();
        }

        public AirStatementsMac(String mac) {
            super();
            this.mac = mac;
        }

    }
}
