/*
 * Carries five plain strings: an intent, device ids, a group code, digital commands and mode
 * commands. Each has a getter and setter with no parsing. deviceIds is one string, so any list of
 * ids stays in whatever text form it was given, and unset fields read as null.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

public class VoicePlaySemanticData {
    private String intent;
    private String deviceIds;
    private String groupCode;
    private String digitalCommands;
    private String modeCommands;

    public String getModeCommands() {
        return modeCommands;
    }

    public void setModeCommands(String modeCommands) {
        this.modeCommands = modeCommands;
    }

    public String getDigitalCommands() {
        return digitalCommands;
    }

    public void setDigitalCommands(String digitalCommands) {
        this.digitalCommands = digitalCommands;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }
}
