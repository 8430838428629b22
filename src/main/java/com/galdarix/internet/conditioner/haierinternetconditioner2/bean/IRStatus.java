/*
 * Keeps the last known state of a unit as int codes, with -1 meaning not yet known. Each getter
 * swaps -1 for a fixed default and stores it, so the first read fixes the value. The save methods
 * take one incoming code and route it by its value to the field it belongs to.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

public class IRStatus {
    /**
     * Key names that match the field names. The health field has a key but no getter or setter.
     */
    public static final String AT_STATUS = "at_status";
    public static final String AC_OPEN = "ac_open";
    public static final String MODE = "mode";
    public static final String WIND = "wind";
    public static final String HEALTH = "health";
    public static final String TEM = "tem";
    public static final String AP_OPEN = "ap_open";

    /**
     * Getters write to these fields. After getAt_status() on a fresh object the field holds 400,
     * and setting -1 again makes the next call restore that default.
     */
    public int at_status = -1;

    public int getAt_status() {
        if (at_status == -1) {
            at_status = 400;

        }
        return at_status;
    }

    public void setAt_status(int at_status) {
        this.at_status = at_status;
    }

    public int getAc_open() {
        if (ac_open == -1) {
            ac_open = 400;

        }
        return ac_open;
    }

    public void setAc_open(int ac_open) {
        this.ac_open = ac_open;
    }

    public int getMode() {
        if (mode == -1) {
            mode = 23;
        }
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWind() {
        if (wind == -1) {
            wind = 13;
        }
        return wind;
    }

    public void setWind(int wind) {
        this.wind = wind;
    }

    public int getTem() {
        //初始化为27度
        if (tem == -1) {
            tem = 27;
        }
        return tem;
    }

    public void setTem(int tem) {
        this.tem = tem;
    }

    public int getAp_open() {
        if (ap_open == -1) {
            ap_open = 37;
        }
        return ap_open;
    }

    public void setAp_open(int ap_open) {
        this.ap_open = ap_open;
    }

    public int ac_open = -1;
    public int mode = -1;
    public int wind = -1;
    public int tem = -1;
    /**
     * A plain String that no getter replaces with a default.
     */
    public String health = "off";

    /**
     * Routes by value: 200 or 400 go to ac_open, 201 goes to at_status, and any other code, such
     * as 23, is stored as the mode. So saveMode(201) changes at_status and leaves mode alone.
     */
    public void saveMode(int mode) {
        switch (mode) {
            case 200:
            case 400:
                ac_open = mode;
                break;
            case 201:
                at_status = mode;
                break;
            default:
                this.mode = mode;
                break;
        }
    }

    public int ap_open = -1;

    /**
     * Only 37 and 200 update ap_open, and 201 updates at_status. Any other code is ignored, unlike
     * saveMode, which stores unknown codes as the mode.
     */
    public void saveApMode(int mode) {
        switch (mode) {
            case 37:
                ap_open = mode;
                break;
            case 200:
                ap_open = mode;
                break;
            case 201:
                at_status = mode;
                break;
            default:
                break;
        }
    }

    /**
     * Reduces every status to one of two values: 201 is kept, and anything else, including -1,
     * becomes 400.
     */
    public void saveAtStatus(int status) {
        switch (status) {
            case 201:
                at_status = 201;
                break;
            default:
                at_status = 400;
                break;
        }
    }
}
