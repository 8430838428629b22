package com.galdarix.library.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's JSON object: a thin layer over org.json with unchecked puts and lenient getters.
 */
public class JsonObject {
    final JSONObject json;


    public JsonObject() {
        json = new JSONObject();
    }

    JsonObject(JSONObject json) {
        this.json = json;
    }

    public static JsonObject parse(String text) {
        try {
            return new JsonObject(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public JsonObject put(String key, Object value) {
        try {
            if (value instanceof JsonObject) {
                value = ((JsonObject) value).json;
            } else if (value instanceof JsonArray) {
                value = ((JsonArray) value).array;
            }
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public String getString(String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public Integer getInteger(String key) {
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optInt(key);
    }

    public int getIntValue(String key) {
        return json.optInt(key);
    }

    public boolean getBooleanValue(String key) {
        return json.optBoolean(key);
    }

    public JsonObject getJsonObject(String key) {
        JSONObject o = json.optJSONObject(key);
        return o == null ? null : new JsonObject(o);
    }

    public JsonArray getJsonArray(String key) {
        org.json.JSONArray a = json.optJSONArray(key);
        return a == null ? null : new JsonArray(a);
    }

    public java.util.Iterator<String> keys() {
        return json.keys();
    }

    public String toJsonString() {
        return json.toString();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
