package com.talderel.www.uHomeHaierGoodAir;

/**
 * Stores per-device location and notification state for a user; id null means not yet inserted.
 */
public class GeoFenceDevice {

    private Long id;
    private String userId;
    private String mac;
    /**
     * Coordinates are kept as strings, so callers must parse them before any distance maths.
     */
    private String lat;
    private String lon;
    /**
     * Boolean, not boolean, so an unset flag stays null and callers must check it before unboxing.
     */
    private Boolean isNoteBack;
    private Boolean isNoteLeave;
    /**
     * Null until a notice has been recorded.
     */
    private Long lastNoteBackTime;
    private Long lastNoteLeaveTime;

    public GeoFenceDevice() {
    }

    public GeoFenceDevice(Long id) {
        this.id = id;
    }

    /**
     * Parameter order must match the DAO's column order used when reading rows.
     */
    public GeoFenceDevice(Long id, String userId, String mac, String lat, String lon, Boolean isNoteBack, Boolean isNoteLeave, Long lastNoteBackTime, Long lastNoteLeaveTime) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.lat = lat;
        this.lon = lon;
        this.isNoteBack = isNoteBack;
        this.isNoteLeave = isNoteLeave;
        this.lastNoteBackTime = lastNoteBackTime;
        this.lastNoteLeaveTime = lastNoteLeaveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public Boolean getIsNoteBack() {
        return isNoteBack;
    }

    public void setIsNoteBack(Boolean isNoteBack) {
        this.isNoteBack = isNoteBack;
    }

    public Boolean getIsNoteLeave() {
        return isNoteLeave;
    }

    public void setIsNoteLeave(Boolean isNoteLeave) {
        this.isNoteLeave = isNoteLeave;
    }

    public Long getLastNoteBackTime() {
        return lastNoteBackTime;
    }

    public void setLastNoteBackTime(Long lastNoteBackTime) {
        this.lastNoteBackTime = lastNoteBackTime;
    }

    public Long getLastNoteLeaveTime() {
        return lastNoteLeaveTime;
    }

    public void setLastNoteLeaveTime(Long lastNoteLeaveTime) {
        this.lastNoteLeaveTime = lastNoteLeaveTime;
    }

}
