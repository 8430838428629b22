/*
 * Builds a request from a user id and a list of device MAC entries for comparing air quality
 * between devices. Each entry is a small holder of one MAC, and both the request and the holder
 * override toString so the whole request prints as one line of text.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 空气质量PK请求实体类
 */
public class AirQualityPKRequest extends HaierBaseBean<AirQualityPKRequest> {

    private static final long serialVersionUID = -2426267620075032361L;

    public String userId;

    // 查询列表
    public List<AirStatementsMac> deviceMacs;

    public AirQualityPKRequest() {
        super();
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in this request.
     */
    public AirQualityPKRequest(String userId, List<AirStatementsMac> deviceMacs) {
        super();
        this.userId = userId;
        this.deviceMacs = deviceMacs;
    }

    @Override
    public AirQualityPKRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public AirQualityPKRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        // For two entries the text reads AirQualityPKRequest [userId=u1,
        // deviceMacs=[AirStatementsMac [mac=A], AirStatementsMac [mac=B]]], since the list's own
        // toString calls each entry's.
        return AirQualityPKRequest.class.getSimpleName() + " [userId=" + userId + ", deviceMacs="
                + deviceMacs.toString()
                + "]";
    }

    /**
     * A different type from the AirStatementsMac nested in AirStatementsDataRequest even though
     * both hold one mac, so a list of one cannot be passed where a list of the other is expected.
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

        @Override
        public String toString() {
            return AirStatementsMac.class.getSimpleName() + " [mac=" + mac + "]";
        }
    }
}
