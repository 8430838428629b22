package com.galdarix.uhome.smart.core;

/** A typed value (type name, value) of a smart-device operation. */
public class TypeValuePair {
    private final String type;
    private final String value;

    public TypeValuePair(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return type + "=" + value;
    }
}
