package com.galdarix.uhome.control.base.device;

/** One alarm a device reports: name, value, message and when it was raised. */
public class DeviceAlarmItem {
    private String name;
    private String value;
    private String message;
    private String timestamp;

    public DeviceAlarmItem(String name, String value) {
        this.name = name;
        this.value = value;
        this.timestamp = String.valueOf(System.currentTimeMillis());
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
