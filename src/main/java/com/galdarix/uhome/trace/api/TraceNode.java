package com.galdarix.uhome.trace.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One point of a traced business flow (binding, configuration): its business name, protocol and
 * key/value details.
 */
public class TraceNode {
    private String businessName;
    private String protocol;
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    /** Adds a detail; null values are left out. */
    public TraceNode add(String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
        return this;
    }

    public Map<String, String> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return "TraceNode{" + businessName + ", " + protocol + ", " + values + "}";
    }
}
