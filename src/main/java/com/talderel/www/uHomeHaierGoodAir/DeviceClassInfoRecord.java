package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity mapped to table "DEVICE_CLASS_INFO_RECORD": the room (class) a device was put in on this
 * phone.
 */
public class DeviceClassInfoRecord {

    private Long id;
    private String deviceId;
    private String classId;
    private Long timestamp;
    /** The user the room choice was saved for (the older device screens). */
    private String userId;

    public DeviceClassInfoRecord() {
    }

    public DeviceClassInfoRecord(Long id, String deviceId, String classId, Long timestamp) {
        this.id = id;
        this.deviceId = deviceId;
        this.classId = classId;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
