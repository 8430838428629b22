/*
 * Plain holder for a service reply: nine private fields, each tagged with a @JsonKey name equal to
 * the field, plus a getter and setter per field that read or write it with no checks or
 * conversion. One type carries two device list shapes side by side: GEADeviceInfo entries under
 * deviceinfos and UacDevice entries under devices. Alongside them sit token, id and result-code
 * strings and a failed-id array. Every field starts as null, and nothing in the class ties one
 * field to another.
 */
package com.galdarix.uhome.account.model;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.account.model.geamodel.GEADeviceInfo;
import com.galdarix.uhome.account.model.uacmodel.UacDevice;
import com.galdarix.uhome.account.model.uacmodel.UacUserBase;

public class RespModel {

    @JsonKey(name = "accessToken")
    private String accessToken;

    /**
     * The key, the field and the accessors all use the spelling deviceinfos, lower case after the
     * first letter.
     */
    @JsonKey(name = "deviceinfos")
    private GEADeviceInfo[] deviceinfos;

    @JsonKey(name = "devices")
    private UacDevice[] devices;

    @JsonKey(name = "failedIds")
    private String[] failedIds;

    @JsonKey(name = "openId")
    private String openId;

    @JsonKey(name = "retCode")
    private String retCode;

    @JsonKey(name = "retInfo")
    private String retInfo;

    @JsonKey(name = "userBase")
    private UacUserBase userBase;

    @JsonKey(name = "userId")
    private String userId;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    public UacUserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UacUserBase userBase) {
        this.userBase = userBase;
    }

    /**
     * Hands back the stored array itself, not a copy, so writing into it changes this object's
     * devices; the other array getters here behave the same way.
     */
    public UacDevice[] getDevices() {
        return devices;
    }

    public void setDevices(UacDevice[] devices) {
        this.devices = devices;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public GEADeviceInfo[] getDeviceinfos() {
        return deviceinfos;
    }

    public void setDeviceinfos(GEADeviceInfo[] deviceinfos) {
        this.deviceinfos = deviceinfos;
    }

    public String[] getFailedIds() {
        return failedIds;
    }

    public void setFailedIds(String[] failedIds) {
        this.failedIds = failedIds;
    }
}
