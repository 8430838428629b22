/*
 * Device info model holding the device id, uplus id, online flag and software type. Device ids are
 * upper-cased when they are set, and getDeviceMac returns that same id.
 */
package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;

import com.galdarix.uhome.base.annotation.Flagged;

import java.io.Serializable;

/**
 * 我的设备中，设备信息的模型
 */
public class uSDKDeviceInfo implements Serializable {

    /**
     * 设备id
     */
    private String mDeviceId;

    /**
     * uplus id
     */
    private String mUplusId;

    /**
     * 设备是否在线
     */
    private boolean mOnline;

    /**
     * 设备对应的软件版本
     */
    private String mSoftwareType;

    public uSDKDeviceInfo() {
    }

    public uSDKDeviceInfo(String deviceId, String uplusId, boolean online) {
        // The setter is called rather than the field being assigned, so the id is normalised to
        // upper case here too.
        setDeviceId(deviceId);
        setUplusId(uplusId);
        this.mOnline = online;
    }

    public uSDKDeviceInfo(String deviceId, String uplusId, String softwareType, boolean online) {
        // This chains to the three-argument constructor, then adds the software type.
        this(deviceId, uplusId,  online);
        setSoftwareType(softwareType);
    }


    @Flagged
    public String getDeviceMac() {
        // No separate MAC is kept, so the MAC is the stored device id.
        return getDeviceId();
    }

    protected void setDeviceId(String deviceId) {
        // Non-empty ids are upper-cased, for example "ab12cd" becomes "AB12CD". Null and empty
        // strings are stored unchanged.
        mDeviceId = !TextUtils.isEmpty(deviceId) ? deviceId.toUpperCase() : deviceId;
    }

    protected void setUplusId(String mUplusId) {
        this.mUplusId = mUplusId;
    }

    /**
     * The software type is private and can only be set through the four-argument constructor.
     */
    private void setSoftwareType(String softwareType) {
        this.mSoftwareType = softwareType;
    }

    public String getSoftwareType() {
        return mSoftwareType;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getUplusId() {
        return mUplusId;
    }

    @Override
    public String toString() {
        return "uSDKDeviceInfo{" +
                ", mDeviceId=" + mDeviceId +
                ", mUplusId=" + mUplusId +
                ", mUplusId=" + mUplusId +
                ", mSoftwareType=" + mSoftwareType +
                '}';
    }
}
