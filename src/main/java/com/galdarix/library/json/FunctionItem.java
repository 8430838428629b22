package com.galdarix.library.json;

/**
 * JSON parsing entry points: a text read into an annotated class, or into a JsonObject.
 */
public final class FunctionItem {
    private FunctionItem() {
    }

    public static <T> T parseObject(String text, Class<T> type) {
        return JsonUtil.fromJson(text, type);
    }

    public static JsonObject parseJsonObject(String text) {
        return JsonObject.parse(text);
    }
}
