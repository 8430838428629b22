/*
 * Copies field values from one object to another by reflection. The constructor indexes the target
 * class's public setters by field name. copyProperties pairs source and target fields by their
 * position in the declared-field arrays and passes mismatched types through caller-supplied
 * converters, used in order. setFieldValue prefers a recorded setter and otherwise writes the
 * field directly, while getFieldValue always reads the field directly, private ones included.
 */
package com.galdarix.library.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Bean拷贝工具类，支持字段名相同或不同、字段转换器
 *
 * @param <S> 来源类型
 * @param <T> 目标类型
 */
public class BeanCopier<S, T> {

    private final String setPrefix = "set";

    private HashMap<String, Method> setterMap;

    public BeanCopier(Class<T> targetClass) {
        setterMap = new HashMap<>();

        if (targetClass == null) {
            throw new IllegalArgumentException("Target class should not be null");
        }

        // 存下目标类的所有field
        Field[] targetFields = targetClass.getDeclaredFields();

        // 存下目标类的所有method
        Method[] methods = targetClass.getMethods();

        // 遍历找出目标类setter方法
        for (Method m : methods) {
            // A method matches when its name equals "set" plus the field name ignoring case, so
            // setUserName and SETUSERNAME both map to field userName. getMethods includes
            // inherited public methods, but only fields declared on the class itself are matched.
            for (Field f : targetFields) {
                // 目标类是利用setter方法赋值，这里遍历找出setter方法
                if (m.getName().toLowerCase().equals((setPrefix + f.getName()).toLowerCase())) {
                    setterMap.put(f.getName(), m);
                }
            }
        }
    }

    public void copyProperties(S source, T target, Converter2... converters) {
        if (source == null || target == null) {
            throw new IllegalArgumentException("Source bean or target bean shouldn't be null");
        }

        // 获取来源、目标Class
        Class<?> sourceClass = source.getClass();
        Class<?> targetClass = target.getClass();

        // 获取来源、目标所有字段
        Field[] sourceFields = sourceClass.getDeclaredFields();
        Field[] targetFields = targetClass.getDeclaredFields();

        // Fields are paired by index, not by name, and the longer class's extra fields are left
        // untouched; for example 5 source fields and 3 target fields copy only indices 0 to 2.
        int minLength = Math.min(sourceFields.length, targetFields.length);

        for (int i = 0, j = 0; i < minLength; i++) {
            Object value;
            Field sourceField;
            Field targetField;

            // 获取来源、目标字段
            sourceField = sourceFields[i];
            targetField = targetFields[i];

            if (sourceField.getType() == targetField.getType()) {
                // 字段类型相同直接赋值
                value = getFieldValue(sourceField, source);
            } else {
                // One converter is used for each type mismatch, in field order: the first
                // mismatched pair uses converters[0], the second converters[1], and running out
                // throws.
                if (converters == null || j >= converters.length) {
                    throw new IllegalArgumentException("Converter is null or not enough");
                }

                // 字段类型不同用字段转换器转换
                Object sourceValue = getFieldValue(sourceField, source);
                value = converters[j++].convert(sourceValue);
            }

            // 目标类赋值
            setFieldValue(targetField, target, value);
        }
    }

    public void setFieldValue(Field field, Object target, Object value) {
        if (field == null) {
            throw new IllegalArgumentException("field to be set shouldn't be null");
        }

        // A null value is skipped, so a null source field leaves the target's current value in
        // place; reflection failures are printed and not thrown.
        if (value != null) {
            // 从记录的所有的目标类setter方法中取
            Method setMethod = setterMap.get(field.getName());
            try {
                if (setMethod == null) {
                    // 没有setter方法，直接设置属性值即可
                    field.setAccessible(true);
                    field.set(target, value);
                } else {
                    // 目标类setter方法设值
                    setMethod.invoke(target, value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public Object getFieldValue(Field field, Object target) {
        if (field == null) {
            throw new IllegalArgumentException("field to be get shouldn't be null");
        }

        // 反射满足对私有变量的访问
        field.setAccessible(true);
        Object value = null;
        try {
            value = field.get(target);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return value;
    }

}
