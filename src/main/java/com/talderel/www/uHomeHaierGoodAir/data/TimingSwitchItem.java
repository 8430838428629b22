/*
 * Serializable data holder for one timed switch task. It holds title, repeat, period, time,
 * status, command and its description, a task ID, and the device name and MAC. Every field is
 * public, so the getter and setter pairs are a convenience, and nothing checks the strings. There
 * are two boolean flags, and only setStart writes both.
 */
package com.talderel.www.uHomeHaierGoodAir.data;

import java.io.Serializable;

/**
 * 定时开关属性
 */
public class TimingSwitchItem implements Serializable {

	/**
	 * Kept fixed so Java-serialized items stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = -3310444108664136111L;
	public String mTitle;
    public String mRepeat;
    public boolean mIsEnable;

    public String mTaskId;
    public String mTime;
    public String mStatus;
    public String mPeriod;
    public String mCommand;
    public boolean isStart;
    public String deviceName;//设备名称
    public String commandDesc;//命令描述
    public String deviceMac;//设备MAC

    public void setStart(boolean isOpen) {
        // Writes both flags. setmIsEnable writes only mIsEnable, so after setStart(true) then
        // setmIsEnable(false), getStart still returns true.
        isStart = isOpen;
        mIsEnable = isOpen;
    }

    public boolean getStart() {
        // Same value as isStart(); both read the isStart field.
        return isStart;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String title) {
        this.mTitle = title;
    }

    public String getmRepeat() {
        return mRepeat;
    }

    public void setmRepeat(String repeat) {
        this.mRepeat = repeat;
    }

    public boolean ismIsEnable() {
        return mIsEnable;
    }

    public void setmIsEnable(boolean isEnable) {
        this.mIsEnable = isEnable;
    }

    public String getmTaskId() {
        return mTaskId;
    }

    public void setmTaskId(String taskId) {
        this.mTaskId = taskId;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String time) {
        this.mTime = time;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String status) {
        this.mStatus = status;
    }

    public String getmPeriod() {
        return mPeriod;
    }

    public void setmPeriod(String period) {
        this.mPeriod = period;
    }

    public String getmCommand() {
        return mCommand;
    }

    public void setmCommand(String command) {
        this.mCommand = command;
    }

    public boolean isStart() {
        return isStart;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCommandDesc() {
        return commandDesc;
    }

    public void setCommandDesc(String commandDesc) {
        this.commandDesc = commandDesc;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
}
