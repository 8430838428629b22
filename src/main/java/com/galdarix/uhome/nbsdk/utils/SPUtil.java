/*
 * Wraps Android SharedPreferences with static helpers to write, read, remove, clear, test and list
 * values, either in the file named by fileName or in a named file. Writes choose the typed editor
 * call from the value's runtime type and commit synchronously. Reads choose the typed getter from
 * the default value's type. Overloads without a file name return a fallback when the context is
 * null, while the overloads taking a file name use the context directly and need it non-null.
 */
package com.galdarix.uhome.nbsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 工具类
 *
 */
public class SPUtil {
    /**
     * Default preferences file, used by every overload that takes no file name.
     */
    private static String fileName = "nbsdkFile";

    /**
     * SP中写入基本数据格式<br>
     * 规则是：先按照 XML文件名 存储，没有传入文件名的话，使用默认文件名。然后按照基本数据格式使用不同方法写入
     *
     * @param context 上下文
     * @param key     键
     * @param object  值
     * @return 是否写入成功
     */
    public static boolean put(Context context, String key, Object object) {
        return context == null ? false : put(context, fileName, key, object);
    }

    /**
     * Values other than String, Integer, Boolean, Float, Long or Set fall to the last branch and
     * are cast to Set, so a Double, for example, throws ClassCastException. A null value also
     * reaches that branch and is passed on as a null set.
     */
    public static boolean put(Context context, String enumName, String key, Object object) {
        SharedPreferences preferences = context.getSharedPreferences(enumName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, ((Integer) object).intValue());
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) object).booleanValue());
        } else if (object instanceof Float) {
            editor.putFloat(key, ((Float) object).floatValue());
        } else if (object instanceof Long) {
            editor.putLong(key, ((Long) object).longValue());
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set<String>) object);
        } else {
            editor.putStringSet(key, (Set) object);
        }
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    /**
     * SP中读取基本数据类型<br>
     * 规则是：先按照 XML文件名 读取，没有传入文件名的话，使用默认文件名。然后按照基本数据格式使用不同方法读取
     *
     * @param context  上下文
     * @param key      键
     * @param defValue 默认值，没有默认值随便写一个，因为默认值只会返回特定的类型
     * @return 读取的值，如果没有对应的值则返回默认值
     */
    public static Object get(Context context, String key, Object defValue) {
        return context != null ? get(context, fileName, key, defValue)
                : defValue;
    }

    /**
     * The default's type picks the getter, and the default is returned when the key is absent. A
     * default of any other type, including null, is returned as is without reading. A stored value
     * whose type differs from the default's makes SharedPreferences throw ClassCastException.
     */
    public static Object get(Context context, String enumName, String key,
                             Object defValue) {
        SharedPreferences preferences = context.getSharedPreferences(enumName,
                Context.MODE_PRIVATE);
        if (defValue instanceof String) {
            defValue = preferences.getString(key, defValue.toString());
        } else if (defValue instanceof Integer) {
            defValue = preferences.getInt(key, ((Integer) defValue).intValue());
        } else if (defValue instanceof Boolean) {
            defValue = preferences.getBoolean(key,
                    ((Boolean) defValue).booleanValue());
        } else if (defValue instanceof Float) {
            defValue = preferences
                    .getFloat(key, ((Float) defValue).floatValue());
        } else if (defValue instanceof Long) {
            defValue = preferences.getLong(key, ((Long) defValue).longValue());
        } else if (defValue instanceof Set) {
            defValue = preferences.getStringSet(key, (Set<String>) defValue);
        }
        return defValue;

    }

    /**
     * SP中移除该key
     *
     * @param context 上下文
     * @param key     键
     * @return 是否移除成功
     */

    public static boolean remove(Context context, String key) {
        return context == null ? false : remove(context, fileName, key);
    }

    /**
     * Removing a key that is not present still commits and normally reports success.
     */
    public static boolean remove(Context context, String enumName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(enumName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * SP中清除所有数据<br>
     * 传入文件名则清除指定的文件，不传则默认清除本类默认
     *
     * @param context 上下文
     * @return 是否清除成功
     */

    public static boolean clearAll(Context context) {
        return context == null ? false : clearAll(context, fileName);
    }

    /**
     * Removes every key in the named file, not only keys this class wrote.
     */
    public static boolean clearAll(Context context, String enumName) {
        SharedPreferences preferences = context.getSharedPreferences(enumName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        return editor.commit();
    }

    /**
     * 查询某个key是否存在<br>
     * 如果不传文件名，则默认在默认的xml里面查询
     *
     * @param context 上下文
     * @param key     键
     * @return 是否被查到
     */

    public static boolean contains(Context context, String key) {
        return context == null ? false : contains(context, fileName, key);
    }

    /**
     * Tests for the key only; the stored value may be of any type.
     */
    public static boolean contains(Context context, String enumName, String key) {
        SharedPreferences sp = context.getSharedPreferences(enumName,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context 上下文
     * @return 所有键值对，context 为 null 时返回 null
     */
    public static Map<String, ?> getAll(Context context) {
        return context == null ? null : getAll(context, fileName);
    }

    /**
     * Returns every entry SharedPreferences holds for that file; a file with no entries gives an
     * empty map.
     */
    public static Map<String, ?> getAll(Context context, String enumName) {
        SharedPreferences preferences = context.getSharedPreferences(enumName,
                Context.MODE_PRIVATE);
        return preferences.getAll();
    }
}
