/*
 * Holds three type strings for a UacDevice, mainType, deviceType and typeId, each tagged with a
 * @JsonKey name equal to the field; the accessors only read and write them, and all three start as
 * null.
 */
package com.galdarix.uhome.account.model.uacmodel;

import com.galdarix.library.json.annotation.JsonKey;

public class UacDeviceTypeInfo {

    @JsonKey(name = "mainType")
    private String mainType;

    @JsonKey(name = "deviceType")
    private String deviceType;

    @JsonKey(name = "typeId")
    private String typeId;

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
