package com.galdarix.library.json;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.library.json.annotation.JsonKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Writes objects to JSON and reads them back through the fields that carry @JsonField (or
 * @JsonKey), superclass fields included.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    private static String keyOf(Field f) {
        JsonField jf = f.getAnnotation(JsonField.class);
        if (jf != null) {
            return jf.name();
        }
        JsonKey jk = f.getAnnotation(JsonKey.class);
        return jk == null ? null : jk.name();
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && keyOf(f) != null) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    public static JsonObject toJson(Object bean) {
        JsonObject json = new JsonObject();
        for (Field f : fields(bean.getClass())) {
            try {
                json.put(keyOf(f), toValue(f.get(bean)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }

    private static Object toValue(Object v) {
        if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean) {
            return v;
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) {
                a.add(toValue(o));
            }
            return a;
        }
        if (v instanceof JsonObject || v instanceof JsonArray) {
            return v;
        }
        return toJson(v);
    }

    public static String toJsonString(Object bean) {
        return toJson(bean).toJsonString();
    }

    public static <T> T fromJson(String text, Class<T> type) {
        JsonObject json = JsonObject.parse(text);
        return json == null ? null : fromJson(json, type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T fromJson(JsonObject json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T bean = ctor.newInstance();
            for (Field f : fields(type)) {
                String key = keyOf(f);
                if (!json.has(key)) {
                    continue;
                }
                Object raw = json.json.opt(key);
                f.set(bean, fromValue(raw, f.getType(), f.getGenericType()));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot read " + type.getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromValue(Object raw, Class<?> type, Type generic) {
        if (raw == null || raw == org.json.JSONObject.NULL) {
            return type.isPrimitive() ? (type == boolean.class ? Boolean.FALSE : 0) : null;
        }
        if (type == String.class) {
            return String.valueOf(raw);
        }
        if (type == int.class || type == Integer.class) {
            return raw instanceof Number ? ((Number) raw).intValue() : Integer.parseInt(String.valueOf(raw));
        }
        if (type == long.class || type == Long.class) {
            return raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(String.valueOf(raw));
        }
        if (type == boolean.class || type == Boolean.class) {
            return raw instanceof Boolean ? raw : "1".equals(String.valueOf(raw)) || Boolean.parseBoolean(String.valueOf(raw));
        }
        if (type == double.class || type == Double.class) {
            return ((Number) raw).doubleValue();
        }
        if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, String.valueOf(raw));
        }
        if (type.isArray() && raw instanceof org.json.JSONArray) {
            org.json.JSONArray a = (org.json.JSONArray) raw;
            Object array = java.lang.reflect.Array.newInstance(type.getComponentType(), a.length());
            for (int i = 0; i < a.length(); i++) {
                java.lang.reflect.Array.set(array, i,
                        fromValue(a.opt(i), type.getComponentType(), type.getComponentType()));
            }
            return array;
        }
        if (java.util.Set.class.isAssignableFrom(type) && raw instanceof org.json.JSONArray) {
            Class<?> item = Object.class;
            if (generic instanceof ParameterizedType) {
                Type t = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (t instanceof Class) {
                    item = (Class<?>) t;
                }
            }
            org.json.JSONArray a = (org.json.JSONArray) raw;
            java.util.Set set = new java.util.LinkedHashSet();
            for (int i = 0; i < a.length(); i++) {
                set.add(fromValue(a.opt(i), item, item));
            }
            return set;
        }
        if (List.class.isAssignableFrom(type) && raw instanceof org.json.JSONArray) {
            Class<?> item = Object.class;
            if (generic instanceof ParameterizedType) {
                Type t = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (t instanceof Class) {
                    item = (Class<?>) t;
                }
            }
            org.json.JSONArray a = (org.json.JSONArray) raw;
            ArrayList list = new ArrayList();
            for (int i = 0; i < a.length(); i++) {
                list.add(fromValue(a.opt(i), item, item));
            }
            return list;
        }
        if (raw instanceof org.json.JSONObject) {
            return fromJson(new JsonObject((org.json.JSONObject) raw), type);
        }
        return raw;
    }
}
