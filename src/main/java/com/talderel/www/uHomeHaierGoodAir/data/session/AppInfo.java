/*
 * Holds per-session values about the user, device and app. The constructor takes uid and region
 * from its arguments and reads the rest from elsewhere. accessToken comes from AppPreferences'
 * username, homeId from its nickname, phoneModel and osVersion from DeviceInfoUtils, and
 * appChannel from the application's version name. Every field can be overwritten later through its
 * setter.
 */
package com.talderel.www.uHomeHaierGoodAir.data.session;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

/**
 * AppInfo
 */

public class AppInfo {
    /**
     * userId
     */
    private String uid;

    /**
     * token
     */
    private String accessToken;

    /**
     * phone model
     */
    private String phoneModel;

    /**
     * os version
     */
    private String osVersion;

    /**
     * app channel
     */
    private String appChannel;

    /**
     * home Id
     */
    private String homeId;

    /**
     * region
     */
    private String region;

    public AppInfo (Context context, String uid, String region) {
        this.uid = uid;
        // Both preference values are read once here, so later preference changes are not reflected
        // in this object.
        this.accessToken = AppPreferences.getInstance(context).getUsername();
        this.phoneModel = DeviceInfoUtils.getBrand();
        this.osVersion = DeviceInfoUtils.getOsVersion();
        // The application context must be an AirDeviceApplication; any other application class
        // throws ClassCastException here.
        this.appChannel = ((AirDeviceApplication)context.getApplicationContext()).getVersionName();
        this.homeId = AppPreferences.getInstance(context).getNickname();
        this.region = region;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
