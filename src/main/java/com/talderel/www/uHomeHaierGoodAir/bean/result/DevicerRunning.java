/*
 * Result adding four text values, runHour, runDay, purifierAirAmount and purifierRoomNum, each
 * stored and returned unchanged.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

public class DevicerRunning extends BaseBResult {
    /**
     * These fields are Strings, not numbers, so totals or comparisons need parsing first, and a
     * value that is never set stays null.
     */
    private String runHour;
    private String runDay;
    private String purifierAirAmount;
    private String purifierRoomNum;

    public String getRunHour() {
        return runHour;
    }

    public void setRunHour(String runHour) {
        this.runHour = runHour;
    }

    public String getRunDay() {
        return runDay;
    }

    public void setRunDay(String runDay) {
        this.runDay = runDay;
    }

    public String getPurifierAirAmount() {
        return purifierAirAmount;
    }

    public void setPurifierAirAmount(String purifierAirAmount) {
        this.purifierAirAmount = purifierAirAmount;
    }

    public String getPurifierRoomNum() {
        return purifierRoomNum;
    }

    public void setPurifierRoomNum(String purifierRoomNum) {
        this.purifierRoomNum = purifierRoomNum;
    }
}
