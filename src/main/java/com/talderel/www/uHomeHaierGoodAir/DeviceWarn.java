package com.talderel.www.uHomeHaierGoodAir;

/**
 * A device warning row; id is the key, and a null id lets the DAO assign one on insert.
 */
public class DeviceWarn {

    private Long id;
    private String groupId;
    private String groupName;
    private String deviceName;
    /**
     * Boxed types are kept so a missing column value reads back as null rather than zero.
     */
    private Integer device;
    private String warnString;
    private String warnCode;
    /**
     * Stored as text, so ordering by this column sorts as strings, not as times.
     */
    private String warnTime;
    private String deviceMac;
    private Integer currentDevice;
    private String userId;

    public DeviceWarn() {
    }

    /**
     * Builds a key-only instance, useful for deletes or lookups by id.
     */
    public DeviceWarn(Long id) {
        this.id = id;
    }

    /**
     * The parameter order must stay in step with the DAO's column order, which reads cursor values
     * into this constructor.
     */
    public DeviceWarn(Long id, String groupId, String groupName, String deviceName, Integer device, String warnString, String warnCode, String warnTime, String deviceMac, Integer currentDevice, String userId) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.deviceName = deviceName;
        this.device = device;
        this.warnString = warnString;
        this.warnCode = warnCode;
        this.warnTime = warnTime;
        this.deviceMac = deviceMac;
        this.currentDevice = currentDevice;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Integer getDevice() {
        return device;
    }

    public void setDevice(Integer device) {
        this.device = device;
    }

    public String getWarnString() {
        return warnString;
    }

    public void setWarnString(String warnString) {
        this.warnString = warnString;
    }

    public String getWarnCode() {
        return warnCode;
    }

    public void setWarnCode(String warnCode) {
        this.warnCode = warnCode;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public Integer getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(Integer currentDevice) {
        this.currentDevice = currentDevice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
