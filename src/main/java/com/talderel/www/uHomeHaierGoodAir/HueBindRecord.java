/*
 * Records a bridge's IP, name and bind time as a mutable bean with no logic.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link OptimizeTimeStampDao}.
 */
public class HueBindRecord {

    private String bridgeIp;
    private String bridgeName;
    /**
     * No unit or conversion is applied; the Long is stored as passed.
     */
    private Long bindTime;

    public HueBindRecord() {
    }

    /**
     * Unlike the single-argument constructors of the other entities here, this one sets bridgeName
     * rather than the first field; bridgeIp and bindTime stay null.
     */
    public HueBindRecord(String bridgeName) {
        this.bridgeName = bridgeName;
    }

    public HueBindRecord(String bridgeIp, String bridgeName, Long bindTime) {
        this.bridgeIp = bridgeIp;
        this.bridgeName = bridgeName;
        this.bindTime = bindTime;
    }

    public String getBridgeIp() {
        return bridgeIp;
    }

    public void setBridgeIp(String bridgeIp) {
        this.bridgeIp = bridgeIp;
    }

    public String getBridgeName() {
        return bridgeName;
    }

    public void setBridgeName(String bridgeName) {
        this.bridgeName = bridgeName;
    }

    public Long getBindTime() {
        return bindTime;
    }

    public void setBindTime(Long bindTime) {
        this.bindTime = bindTime;
    }

}
