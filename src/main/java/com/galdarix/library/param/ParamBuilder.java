package com.galdarix.library.param;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a "k1=v1&k2=v2" parameter string in insertion order.
 */
public class ParamBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public ParamBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }
}
