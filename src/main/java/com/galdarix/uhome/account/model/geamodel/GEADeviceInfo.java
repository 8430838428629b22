/*
 * Describes one device entry: name, id, Wi-Fi type and device type strings, an overall
 * GEAAuthInfo, an array of GEAPermission records and a nested GEADeviceVersion, each tagged with a
 * @JsonKey name equal to the field. The accessors store and return values as given, the
 * permissions array by reference.
 */
package com.galdarix.uhome.account.model.geamodel;

import com.galdarix.library.json.annotation.JsonKey;

public class GEADeviceInfo {

    @JsonKey(name="deviceName")
    private String deviceName;

    @JsonKey(name="deviceId")
    private String deviceId;

    @JsonKey(name="wifiType")
    private String wifiType;

    @JsonKey(name="deviceType")
    private String deviceType;

    @JsonKey(name = "totalPermission")
    private GEAAuthInfo totalPermission;

    @JsonKey(name = "permissions")
    private GEAPermission[] permissions;

    /**
     * Unlike the other fields, online starts as false, so an entry whose online is never set
     * reports false; setOnline(null) still stores null, and getOnline then returns null.
     */
    @JsonKey(name = "online")
    private Boolean online = false;

    /**
     * deviceId, wifiType and deviceType also appear on GEADeviceVersion, and nothing here keeps
     * the two copies in step.
     */
    @JsonKey(name = "deviceVersion")
    private GEADeviceVersion deviceVersion;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getWifiType() {
        return wifiType;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public GEAAuthInfo getTotalPermission() {
        return totalPermission;
    }

    public void setTotalPermission(GEAAuthInfo totalPermission) {
        this.totalPermission = totalPermission;
    }

    public GEAPermission[] getPermissions() {
        return permissions;
    }

    public void setPermissions(GEAPermission[] permissions) {
        this.permissions = permissions;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public GEADeviceVersion getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(GEADeviceVersion deviceVersion) {
        this.deviceVersion = deviceVersion;
    }
}
