package com.talderel.www.uHomeHaierGoodAir.bean;

/**
 * 星期: one day of the week in the repeat-days list, and whether it is chosen.
 */
public class WeekDay {
    private String day;
    private boolean isCheck;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
