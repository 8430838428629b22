/*
 * Gson adapters for numbers that read through nextString, so numeric strings such as "12" parse
 * like numbers, and that turn JSON null or unparsable text into zero of each subclass's type.
 * Writing keeps null as JSON null, so a null field written and read back becomes 0.
 */
package com.galdarix.diy.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 通用数字类型序列化/反序列化工具, 非法或为null的数字按0处理
 */
public abstract class NumberTypeAdapter extends TypeAdapter {

    @Override
    public Object read(JsonReader in) throws IOException {
        return readNumber(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeNumber(out, (Number)value);
    }

    public void writeNumber(JsonWriter out, Number value) throws IOException {
        if (value == null) {
            // 输出null值
            out.nullValue();
        } else {
            // 正常输出数字
            out.value(value);
        }
    }

    public Number readNumber(JsonReader in) throws IOException {
        Number value;
        // The null token must be consumed with nextNull before returning, or the reader stays on
        // it; booleans, arrays and objects make nextString throw IllegalStateException.
        if (in.peek() == JsonToken.NULL) {
            // 如果返回值为null, 读空返回数字0
            in.nextNull();
            // A JSON null reads as 0 of the subclass's type.
            value = parseNumber("0");
        } else {
            // 将返回结果解析为字符串进行数字解析
            value = parseNumber(in.nextString());
            // 解析结果为null时, 返回0
            if (value == null) {
                value = 0;
            }
        }
        return value;
    }

    /**
     * Package-private, so subclasses must live in this package; each must accept "0" for the null
     * case.
     */
    abstract Number parseNumber(String numberStr);

    public static class IntegerAdapter extends NumberTypeAdapter {

        @Override
        Number parseNumber(String numberStr) {
            try {
                // Integer.valueOf rejects "3.5" and "2147483648", so both read as 0.
                return Integer.valueOf(numberStr);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static class LongAdapter extends NumberTypeAdapter {

        @Override
        Number parseNumber(String numberStr) {
            try {
                return Long.valueOf(numberStr);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
    }

    public static class FloatAdapter extends NumberTypeAdapter {

        @Override
        Number parseNumber(String numberStr) {
            try {
                // Float.valueOf also accepts forms such as "1e3" and "NaN".
                return Float.valueOf(numberStr);
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
    }

    public static class DoubleAdapter extends NumberTypeAdapter {

        @Override
        Number parseNumber(String numberStr) {
            try {
                return Double.valueOf(numberStr);
            } catch (NumberFormatException e) {
                return 0d;
            }
        }
    }
}
