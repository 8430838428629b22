/*
 * Describes one device in the second response shape: id and name strings, a UacDeviceTypeInfo, an
 * array of module records, a status flag, and attribute, location and address objects, each tagged
 * with @JsonKey. The accessors store and return values unchanged, the module array by reference.
 */
package com.galdarix.uhome.account.model.uacmodel;

import com.galdarix.library.json.annotation.JsonKey;

public class UacDevice {

    @JsonKey(name = "id")
    private String id;

    @JsonKey(name = "name")
    private String name;

    /**
     * Type details live in the separate UacDeviceTypeInfo; this class keeps no type strings of its
     * own.
     */
    @JsonKey(name = "typeInfo")
    private UacDeviceTypeInfo typeInfo;

    @JsonKey(name = "deviceModules")
    private UacDeviceModulesInfo[] deviceModules;

    /**
     * status starts as false rather than null, so a device whose status is never set reads false;
     * passing null to setStatus replaces that default with null.
     */
    @JsonKey(name = "status")
    private Boolean status = false;

    @JsonKey(name = "attrs")
    private UacDeviceAttribute attrs;

    @JsonKey(name = "location")
    private UacDeviceLocation location;

    @JsonKey(name = "address")
    private UacDeviceAddress address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UacDeviceAttribute getAttrs() {
        return attrs;
    }

    public void setAttrs(UacDeviceAttribute attrs) {
        this.attrs = attrs;
    }

    public UacDeviceTypeInfo getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(UacDeviceTypeInfo typeInfo) {
        this.typeInfo = typeInfo;
    }

    public UacDeviceModulesInfo[] getDeviceModules() {
        return deviceModules;
    }

    public void setDeviceModules(UacDeviceModulesInfo[] deviceModules) {
        this.deviceModules = deviceModules;
    }

    public UacDeviceLocation getLocation() {
        return location;
    }

    public void setLocation(UacDeviceLocation location) {
        this.location = location;
    }

    public UacDeviceAddress getAddress() {
        return address;
    }

    public void setAddress(UacDeviceAddress address) {
        this.address = address;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
