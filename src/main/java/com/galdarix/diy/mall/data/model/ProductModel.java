/*
 * Stores a product's timing and progress values as a plain data object, with getters and setters
 * and no other logic. It has the same fields as Product.Model, but keeps personNum, joinNum and
 * diyStatus as strings and timeDiff as a boxed Integer.
 */
package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

public class ProductModel implements NotProguard {

    private String startTime;
    /**
     * Boxed, yet getTimeDiff returns an int and setTimeDiff takes one, so the getter needs the
     * value set first by the full constructor or the setter.
     */
    private Integer timeDiff;
    private String personNum;
    private String joinNum;
    private String diyStatus;
    private boolean timeLine;
    private Float progressRate;//进度条
    private String endTime;//结束时间
    private boolean supportRate;//是否达到最低众筹率
    private String nowTime; //当前服务器时间

    /**
     * Takes timeDiff and progressRate boxed, so either may be passed as null.
     */
    public ProductModel(String startTime, Integer timeDiff, String personNum,
                        String joinNum, String diyStatus, boolean timeLine,
                        Float progressRate, String endTime, boolean supportRate,
                        String nowTime) {
        this.startTime = startTime;
        this.timeDiff = timeDiff;
        this.personNum = personNum;
        this.joinNum = joinNum;
        this.diyStatus = diyStatus;
        this.timeLine = timeLine;
        this.progressRate = progressRate;
        this.endTime = endTime;
        this.supportRate = supportRate;
        this.nowTime = nowTime;
    }

    public ProductModel() {
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(int timeDiff) {
        this.timeDiff = timeDiff;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public String getDiyStatus() {
        return diyStatus;
    }

    public void setDiyStatus(String diyStatus) {
        this.diyStatus = diyStatus;
    }

    public boolean isTimeLine() {
        return timeLine;
    }

    public void setTimeLine(boolean timeLine) {
        this.timeLine = timeLine;
    }

    public Float getProgressRate() {
        return progressRate;
    }

    /**
     * Unlike Product.Model, this setter takes and stores a boxed Float, so null can be set
     * directly.
     */
    public void setProgressRate(Float progressRate) {
        this.progressRate = progressRate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isSupportRate() {
        return supportRate;
    }

    public void setSupportRate(boolean supportRate) {
        this.supportRate = supportRate;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }
}
