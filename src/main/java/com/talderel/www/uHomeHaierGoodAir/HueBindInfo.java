package com.talderel.www.uHomeHaierGoodAir;

/**
 * A bridge binding record; the single-argument constructor treats classId as the identifying
 * value.
 */
public class HueBindInfo {

    private String classId;
    private String cityId;
    private String bridgeMac;
    private String bridgeName;

    public HueBindInfo() {
    }

    public HueBindInfo(String classId) {
        this.classId = classId;
    }

    /**
     * Note cityId comes before classId here, unlike the field order, so callers passing positional
     * strings must keep that order.
     */
    public HueBindInfo(String cityId, String classId, String bridgeMac, String bridgeName) {
        this.cityId = cityId;
        this.classId = classId;
        this.bridgeMac = bridgeMac;
        this.bridgeName = bridgeName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getBridgeMac() {
        return bridgeMac;
    }

    public void setBridgeMac(String bridgeMac) {
        this.bridgeMac = bridgeMac;
    }

    public String getBridgeName() {
        return bridgeName;
    }

    public void setBridgeName(String bridgeName) {
        this.bridgeName = bridgeName;
    }

}
