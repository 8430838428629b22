/*
 * Holds four separate text suggestions: boot, trip, dress and window-opening. Each is stored and
 * read through its own getter and setter, with no defaults or checks, so a suggestion that was
 * never set reads as null.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

/**
 * 人生建议
 */
public class LifeSuggestion {
    //引导建议
    private String bootSuggestions;
    //出行建议
    private String tripSuggestions;
    //穿衣建议
    private String dressSuggestions;
    //开窗建议
    private String openWinSuggestions;

    public String getBootSuggestions() {
        return bootSuggestions;
    }

    public void setBootSuggestions(String bootSuggestions) {
        this.bootSuggestions = bootSuggestions;
    }

    public String getTripSuggestions() {
        return tripSuggestions;
    }

    public void setTripSuggestions(String tripSuggestions) {
        this.tripSuggestions = tripSuggestions;
    }

    public String getDressSuggestions() {
        return dressSuggestions;
    }

    public void setDressSuggestions(String dressSuggestions) {
        this.dressSuggestions = dressSuggestions;
    }

    public String getOpenWinSuggestions() {
        return openWinSuggestions;
    }

    public void setOpenWinSuggestions(String openWinSuggestions) {
        this.openWinSuggestions = openWinSuggestions;
    }
}
