/*
 * Holds a user's feedback on a device message: user id, device MAC, message id, feedback content
 * and feedback time. Only parseJSON does any work, filling fields from a JSON object and returning
 * this; the other three overrides return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class AirChartUserFeedbackRequest extends HaierBaseBean<AirChartUserFeedbackRequest> {

    private static final long serialVersionUID = -1001192423581983685L;

    /**
     * 用户Id
     */
    public String userId;
    /**
     * 设备Mac
     */
    public String deviceMac;
    /**
     * 消息Id
     */
    public String messageId;
    /**
     * 用户反馈内容
     */
    public String feedbackContent;
    /**
     * 反馈时间
     */
    public String feedbackTime;

    @Override
    public AirChartUserFeedbackRequest parseJSON(JSONObject jsonObj) {
        // A null object skips every assignment but still returns this, leaving earlier values in
        // place.
        if (jsonObj != null) {
            // optString returns an empty string for a missing key, so an absent key sets the field
            // to "" rather than null.
            userId = jsonObj.optString("userId");
            deviceMac = jsonObj.optString("deviceMac");
            messageId = jsonObj.optString("messageId");
            feedbackContent = jsonObj.optString("feedbackContent");
        }

        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public AirChartUserFeedbackRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
