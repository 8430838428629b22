/*
 * Describes one geofence (a name, address, radius and type) under a Long fenceKey, as a mutable
 * bean. Nothing here checks that radius is positive or that fenceType holds a known value.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link GeoFenceDeviceDao}.
 */
public class GeoFenceRecord {

    private Long fenceKey;
    private String fenceName;
    private String fenceAddress;
    /**
     * A boxed Integer with no unit or range enforced here; a null radius throws
     * NullPointerException if unboxed into an int.
     */
    private Integer radius;
    private String fenceType;

    public GeoFenceRecord() {
    }

    /**
     * Sets only fenceKey; the other four fields stay null.
     */
    public GeoFenceRecord(Long fenceKey) {
        this.fenceKey = fenceKey;
    }

    /**
     * The arguments map one to one, in order, onto the like-named fields.
     */
    public GeoFenceRecord(Long fenceKey, String fenceName, String fenceAddress, Integer radius, String fenceType) {
        this.fenceKey = fenceKey;
        this.fenceName = fenceName;
        this.fenceAddress = fenceAddress;
        this.radius = radius;
        this.fenceType = fenceType;
    }

    public Long getFenceKey() {
        return fenceKey;
    }

    public void setFenceKey(Long fenceKey) {
        this.fenceKey = fenceKey;
    }

    public String getFenceName() {
        return fenceName;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public String getFenceAddress() {
        return fenceAddress;
    }

    public void setFenceAddress(String fenceAddress) {
        this.fenceAddress = fenceAddress;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public String getFenceType() {
        return fenceType;
    }

    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }

}
