/*
 * Wraps a weekly timing task request so that Gson writes it under the JSON key set_weektiming. A
 * caller builds the wrapper around a SettingTimingTaskRequest and then calls toJSON with its own
 * Gson. The output then has the shape {"set_weektiming": {...}} with the inner request nested
 * inside.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.talderel.www.uHomeHaierGoodAir.bean.request.SettingTimingTaskRequest;

import java.io.Serializable;

/**
 * 功能:设置定时任务
 *
 */
public class SettingTimingRequest implements Serializable {

    private static final long serialVersionUID = 6496859523269082205L;
    /**
     * Changing this name changes the top-level key that toJSON writes.
     */
    @SerializedName("set_weektiming")
    public SettingTimingTaskRequest timingTaskRequest;

    public SettingTimingRequest(SettingTimingTaskRequest timingTaskRequest){
        this.timingTaskRequest = timingTaskRequest;
    }

    public SettingTimingTaskRequest getTimingTaskRequest() {
        return timingTaskRequest;
    }

    public void setTimingTaskRequest(SettingTimingTaskRequest timingTaskRequest) {
        this.timingTaskRequest = timingTaskRequest;
    }

    /**
     * The request as JSON, written by the caller's Gson.
     */
    public String toJSON(Gson gson) {
        // Gson skips static fields by default, so serialVersionUID is left out of the output.
        return gson.toJson(this);
    }
}
