/*
 * Computes an MD5 signature for a parameter map. Values are flattened to strings: nested maps are
 * merged and other objects are expanded to their fields by reflection. Keys are sorted ascending
 * and joined as key=value pairs with "&". Then "&key=" and the secret are appended, and the result
 * is hashed to uppercase hex. Fields named sign, secret, serialVersionUID and xstream are dropped,
 * as are empty values.
 */
package io.terminus.laplata.util;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.common.io.BaseEncoding;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {

    private static final String SIGN = "sign";
    private static final String SECRET = "secret";
    private static final String SERIALVERSIONUID = "serialVersionUID";
    private final static HashFunction MD5 = Hashing.md5();
    private final static Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Example: {b:2, a:"x", c:null} drops c, sorts to "a=x&b=2", and hashes "a=x&b=2&key=" plus
     * the secret into 32 hex characters.
     */
    public static <V> String generateSign(final String secret, Map<String, V> map) {
        Map<String, String> smap = convertValue2String(map);
        TreeMap<String, String> treeMap = sortedKey(smap);
        // queryString串连
        String queryString = mapJoin(treeMap, false, false);
        return generateSign(queryString, secret);
    }

    /**
     * Natural, case-sensitive String order, so "B" sorts before "a".
     */
    private static <V> TreeMap<String, V> sortedKey(Map<String, V> map) {
        //use key asc sort
        TreeMap<String, V> treeMap = new TreeMap<String, V>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        treeMap.putAll(map);
        return treeMap;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, String> convertValue2String(Map<String, V> inMap) {
        // Nested maps and objects lose their nesting. Their keys join the top level, so equal keys
        // overwrite each other in HashMap iteration order.
        Map<String, String> result = Maps.newHashMap();
        for (Map.Entry<String, V> entry : inMap.entrySet()) {
            if(null == entry.getValue()){
                continue;
            }
            if (isPrimitive(entry.getValue())) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            } else if (entry.getValue() instanceof Map) {
                // Recurses into nested maps, merging their keys at the top level.
                result.putAll(convertValue2String((Map<String, Object>) entry.getValue()));
            } else {
                // Any other object contributes the fields of its whole class hierarchy.
                result.putAll(objectToMap(entry.getValue(), entry.getValue().getClass(), null));
            }
        }
        return result;
    }


    /**
     * Accepts either a Class or an instance; this class passes only instances.
     */
    private static boolean isPrimitive(Object objectOrClass) {
        if (objectOrClass instanceof Class) {
            return ((Class) objectOrClass).isPrimitive() ||
                    objectOrClass == String.class ||
                    objectOrClass == Integer.class ||
                    objectOrClass == Long.class ||
                    objectOrClass == Short.class ||
                    objectOrClass == Byte.class ||
                    objectOrClass == Character.class ||
                    objectOrClass == Boolean.class ||
                    objectOrClass == Float.class ||
                    objectOrClass == Double.class;
        } else {
            return objectOrClass instanceof String ||
                    objectOrClass instanceof Integer ||
                    objectOrClass instanceof Long ||
                    objectOrClass instanceof Short ||
                    objectOrClass instanceof Byte ||
                    objectOrClass instanceof Character ||
                    objectOrClass instanceof Boolean ||
                    objectOrClass instanceof Float ||
                    objectOrClass instanceof Double;
        }
    }

    /**
     * Walks up to Object first, so a subclass field overwrites a same-named superclass field.
     * Static fields are included, which is why mapJoin removes serialVersionUID.
     */
    private static Map<String, String> objectToMap(Object obj, Class clazz, Set<String> filterField) {
        Map<String, String> map = Maps.newHashMap();
        if (clazz.getSuperclass() != null) {
            map.putAll(objectToMap(obj, clazz.getSuperclass(), filterField));
        }
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            boolean flag = field.isAccessible();
            if (!flag) {
                field.setAccessible(true);
            }
            String fieldName = field.getName();
            if (filterField != null && filterField.contains(fieldName)) {
                continue;
            }
            Object fieldValue;
            try {
                fieldValue = field.get(obj);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }


            // Null fields become "", which mapJoin then skips.
            String strValue = "";
            if (fieldValue != null) {
                strValue = String.valueOf(fieldValue);
            }

            map.put(fieldName, strValue);
        }
        return map;
    }

    /**
     * Mutates the given map by removing the excluded keys. The first flag lowercases keys, not
     * values; generateSign passes false for both flags.
     */
    private static String mapJoin(Map<String, String> map, boolean valueToLowerCase, boolean valueUrlEncode) {
        // 删除签名相关字段
        map.remove(SIGN);
        map.remove(SECRET);
        map.remove(SERIALVERSIONUID);
        map.remove("xstream");
        // 将map类型的数据字符串串联起来
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : map.entrySet()) {
            if (!Strings.isNullOrEmpty(param.getValue())) {
                try {
                    sb.append(valueToLowerCase ? param.getKey().toLowerCase() : param.getKey()).append("=").
                            append(valueUrlEncode ? URLEncoder.encode(param.getValue(), "utf-8") : (param.getValue())).
                            append("&");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Drops the trailing "&"; an empty map joins to "".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    private static String generateSign(String queryString, String secret) {
        String stringSignTemp = queryString + "&key=" + secret;
        // Guava's base16 output is hex, 32 characters for an MD5 digest.
        return BaseEncoding.base16().encode(MD5.newHasher().putString(stringSignTemp, UTF8).hash().asBytes()).toUpperCase();
    }
}
