package com.galdarix.uhome.nbsdk.result;

import java.util.Map;

/** A device's data change pushed over MQTT: the changed attribute values as data. */
public class MqttDataChangeResult {
    private String deviceId;
    private Map<String, Object> data;

    public String getDeviceId() {
        return deviceId;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
