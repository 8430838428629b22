/*
 * Holds one device warning under a Long warnKey: its title, text, time, level, source, device
 * identity, code, handled flag and remark. It is a plain mutable bean that neither orders warnings
 * nor interprets levels or codes.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link DeviceWarnDao}.
 */
public class WarnRecord {

    private Long warnKey;
    private String warnTitle;
    private String warnContent;
    /**
     * Kept as a string, so sorting by this field is lexical, not chronological, unless every value
     * uses one fixed-width format.
     */
    private String warnTime;
    /**
     * A boxed Integer with no range enforced here; a null value unboxed into an int throws
     * NullPointerException.
     */
    private Integer warnLevel;
    private String warnSource;
    private String deviceMac;
    private String deviceName;
    private String warnCode;
    /**
     * This is an Integer, not a Boolean, so it can hold any number. Nothing here limits it to
     * particular values or maps it to true or false.
     */
    private Integer handledFlag;
    private String remark;

    public WarnRecord() {
    }

    /**
     * Sets only warnKey; the ten other fields stay null.
     */
    public WarnRecord(Long warnKey) {
        this.warnKey = warnKey;
    }

    /**
     * Eleven parameters, eight of them strings, so a wrong order still compiles. Values are
     * assigned in parameter order with no checks.
     */
    public WarnRecord(Long warnKey, String warnTitle, String warnContent, String warnTime, Integer warnLevel, String warnSource, String deviceMac, String deviceName, String warnCode, Integer handledFlag, String remark) {
        this.warnKey = warnKey;
        this.warnTitle = warnTitle;
        this.warnContent = warnContent;
        this.warnTime = warnTime;
        this.warnLevel = warnLevel;
        this.warnSource = warnSource;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.warnCode = warnCode;
        this.handledFlag = handledFlag;
        this.remark = remark;
    }

    public Long getWarnKey() {
        return warnKey;
    }

    public void setWarnKey(Long warnKey) {
        this.warnKey = warnKey;
    }

    public String getWarnTitle() {
        return warnTitle;
    }

    public void setWarnTitle(String warnTitle) {
        this.warnTitle = warnTitle;
    }

    public String getWarnContent() {
        return warnContent;
    }

    public void setWarnContent(String warnContent) {
        this.warnContent = warnContent;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public Integer getWarnLevel() {
        return warnLevel;
    }

    public void setWarnLevel(Integer warnLevel) {
        this.warnLevel = warnLevel;
    }

    public String getWarnSource() {
        return warnSource;
    }

    public void setWarnSource(String warnSource) {
        this.warnSource = warnSource;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getWarnCode() {
        return warnCode;
    }

    public void setWarnCode(String warnCode) {
        this.warnCode = warnCode;
    }

    public Integer getHandledFlag() {
        return handledFlag;
    }

    public void setHandledFlag(Integer handledFlag) {
        this.handledFlag = handledFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
