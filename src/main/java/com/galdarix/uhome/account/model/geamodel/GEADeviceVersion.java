/*
 * Groups version details for one device: id, type and Wi-Fi type strings, a GEABaseProperty, a Set
 * of GEAModule entries and a GEALocation, each tagged with @JsonKey. The getters return the stored
 * references as they are, the modules Set included.
 */
package com.galdarix.uhome.account.model.geamodel;

import com.galdarix.library.json.annotation.JsonKey;

import java.util.Set;

public class GEADeviceVersion {

    @JsonKey(name="deviceId")
    private String deviceId;

    @JsonKey(name="deviceType")
    private String deviceType;

    @JsonKey(name="wifiType")
    private String wifiType;

    /**
     * The key name, the field and both accessors share the spelling basePropertiy, so a rename has
     * to change all of them together.
     */
    @JsonKey(name="basePropertiy")
    private GEABaseProperty basePropertiy;

    /**
     * Held as a java.util.Set rather than an array; its order and concrete class are whatever
     * setModules was given.
     */
    @JsonKey(name = "modules")
    private Set<GEAModule> modules;

    @JsonKey(name="location")
    private GEALocation location;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Set<GEAModule> getModules() {
        return modules;
    }

    public void setModules(Set<GEAModule> modules) {
        this.modules = modules;
    }

    public String getWifiType() {
        return wifiType;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public GEABaseProperty getBasePropertiy() {
        return basePropertiy;
    }

    public void setBasePropertiy(GEABaseProperty basePropertiy) {
        this.basePropertiy = basePropertiy;
    }

    public GEALocation getLocation() {
        return location;
    }

    public void setLocation(GEALocation location) {
        this.location = location;
    }
}
