package com.galdarix.uhome.control.base.device;

/** One argument of a device operation: name and value. */
public class DeviceOperArg {
    private String name;
    private String value;

    public DeviceOperArg(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
