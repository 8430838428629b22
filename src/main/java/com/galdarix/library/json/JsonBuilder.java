package com.galdarix.library.json;

/**
 * Builds a flat JSON object string.
 */
public class JsonBuilder {
    private final JsonObject object = new JsonObject();

    public JsonBuilder put(String key, Object value) {
        object.put(key, value);
        return this;
    }

    public String build() {
        return object.toJsonString();
    }
}
