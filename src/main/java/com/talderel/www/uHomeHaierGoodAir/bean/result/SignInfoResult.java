/*
 * Holds a user's sign-in state and a running score total, both kept as the strings received, with
 * plain getters and setters added to whatever BaseBResult carries.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 用户签到状态信息
 */
public class SignInfoResult extends BaseBResult{

    /**
     * 签到状态
     */
    private String state;
    /**
     * Kept as a String, so any arithmetic on the total needs parsing first, and a null or
     * non-numeric value must be handled by the caller.
     */
    private String sumScore;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSumScore() {
        return sumScore;
    }

    public void setSumScore(String sumScore) {
        this.sumScore = sumScore;
    }
}
