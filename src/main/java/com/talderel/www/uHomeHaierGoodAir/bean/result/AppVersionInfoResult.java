/*
 * Plain holder for app version details: ten String fields, each with a setter and a getter, plus a
 * toString that lists every field. It does not extend BaseBResult, so it carries its own retCode
 * and retInfo fields.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

public class AppVersionInfoResult {

    /**
     * Every field is a String, including versionCode and isforce, so callers that compare versions
     * or test the force flag must parse the text themselves.
     */
    private String appVersion;
    private String appTime;
    private String appDesc;
    private String appId;
    private String retInfo;
    private String id;
    private String retCode;
    private String isforce;
    private String url;
    private String versionCode;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setIsforce(String isforce) {
        this.isforce = isforce;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppTime() {
        return appTime;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppId() {
        return appId;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public String getId() {
        return id;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getIsforce() {
        return isforce;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null' and looks the same
     * as the literal text null.
     */
    @Override
    public String toString() {
        return "AppVersionInfoResult{" +
                "appVersion='" + appVersion + '\'' +
                ", appTime='" + appTime + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", appId='" + appId + '\'' +
                ", retInfo='" + retInfo + '\'' +
                ", id='" + id + '\'' +
                ", retCode='" + retCode + '\'' +
                ", isforce='" + isforce + '\'' +
                ", url='" + url + '\'' +
                ", versionCode='" + versionCode + '\'' +
                '}';
    }
}
