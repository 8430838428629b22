package com.galdarix.library.json;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArray {
    final JSONArray array;

    public JsonArray() {
        array = new JSONArray();
    }

    public JsonArray(int capacity) {
        this();
    }

    public JsonArray(java.util.Collection<?> values) {
        this();
        for (Object v : values) {
            add(v);
        }
    }

    JsonArray(JSONArray array) {
        this.array = array;
    }

    public JsonArray add(Object value) {
        if (value instanceof JsonObject) {
            array.put(((JsonObject) value).json);
        } else if (value instanceof JsonArray) {
            array.put(((JsonArray) value).array);
        } else {
            array.put(value);
        }
        return this;
    }

    public int size() {
        return array.length();
    }

    public JsonObject getJsonObject(int index) {
        JSONObject o = array.optJSONObject(index);
        return o == null ? null : new JsonObject(o);
    }

    public String getString(int index) {
        return array.optString(index, null);
    }

    public String toJsonString() {
        return array.toString();
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
