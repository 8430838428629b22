/*
 * Jayway JsonPath context that uses one caller-supplied Gson for both JSON parsing and object
 * mapping, plus typed readers that return fallbacks instead of throwing. Every parse overload
 * routes to a parseXxx method that calls the superclass parse and returns this same instance, so a
 * document is parsed first and then read. readAs, readList and hasPath catch only
 * PathNotFoundException, while the scalar readers catch every exception and return null, false or
 * zero.
 */
package com.galdarix.diy.util;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.PathNotFoundException;
import com.jayway.jsonpath.TypeRef;
import com.jayway.jsonpath.internal.JsonContext;
import com.jayway.jsonpath.spi.json.GsonJsonProvider;
import com.jayway.jsonpath.spi.mapper.GsonMappingProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * 包装了JsonPath, 增加了一些解析方法以及工具方法.
 *
 * 可用Gson来初始化
 * 例如:
 * JsonPathDocument doc = JsonPathDocument.withGson(
 *  new GsonBuilder()
 *      .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
 *      .create());
 */
public class JsonPathDocument extends JsonContext {

    private static final String TAG = JsonPathDocument.class.getSimpleName();

    /**
     * Private, so instances come only from withGson or with.
     */
    private JsonPathDocument(Configuration configuration) {
        super(configuration);
    }

    /**
     * The same Gson backs parsing and mapping, so its naming policy and registered type adapters
     * apply to every typed read.
     */
    public static JsonPathDocument withGson(Gson gson) {
        Configuration configuration = Configuration.builder()
                .jsonProvider(new GsonJsonProvider(gson))
                .mappingProvider(new GsonMappingProvider(gson)).build();
        return new JsonPathDocument(configuration);
    }

    public static JsonPathDocument with(Gson gson) {
        return withGson(gson);
    }

    /**
     * The overrides keep the DocumentContext return type, but the object returned is this
     * JsonPathDocument; the parseXxx methods give the subtype without a cast.
     */
    @Override
    public DocumentContext parse(File file) throws IOException {
        return parseFile(file);
    }

    @Override
    public DocumentContext parse(InputStream stream) {
        return parseStream(stream);
    }

    @Override
    public DocumentContext parse(InputStream stream, String charsetName) {
        return parseStreamWithCharset(stream, charsetName);
    }

    @Override
    public DocumentContext parse(Object object) {
        return parseObject(object);
    }

    @Override
    public DocumentContext parse(String json) {
        return parseString(json);
    }

    public JsonPathDocument parseObject(Object object) {
        super.parse(object);
        return this;
    }

    public JsonPathDocument parseString(String json) {
        super.parse(json);
        return this;
    }

    public JsonPathDocument parseStream(InputStream stream) {
        super.parse(stream);
        return this;
    }

    public JsonPathDocument parseStreamWithCharset(InputStream stream, String charsetName) {
        super.parse(stream, charsetName);
        return this;
    }

    public JsonPathDocument parseFile(File file) throws IOException {
        super.parse(file);
        return this;
    }

    /**
     * 将根json数据解析成对象
     * @return  解析后的对象
     */
    public <T> T readAs(@NonNull Class<T> tClass) {
        try {
            // Only a missing path becomes null; mapping errors still propagate.
            return read("$", tClass);
        } catch (PathNotFoundException e) {
            return null;
        }
    }

    /**
     * 读取指定节点数据列表
     *
     * @param jsonPathExp
     *          JsonPath
     * @param tTypeToken
     *          类型Token
     * @return  解析后的列表数据或空列表
     */
    public <T> List<T> readList(@NonNull String jsonPathExp, @NonNull TypeRef<List<T>> tTypeToken) {
        List<T> q;
        try {
            q = read(jsonPathExp, tTypeToken);
        } catch (PathNotFoundException e) {
            // A missing path gives an immutable empty list, so callers must copy it before adding
            // elements.
            q = Collections.emptyList();
        }
        return q;
    }

    /**
     * 将根Json数据解析成列表数据
     *
     * @param tTypeToken
     *          类型Token
     * @return  解析后的列表数据或空列表
     */
    public <T> List<T> readRootList(@NonNull TypeRef<List<T>> tTypeToken) {
        return readList("$", tTypeToken);
    }

    /**
     * 读取JSON下对应jsonPathExpr节点的字符串
     * @param jsonPathExpr  jsonpath表达式
     * @return              字符串
     */
    public String readStringAt(@NonNull String jsonPathExpr) {
        String s = null;
        try {
            // Any failure, including a value that cannot become a String, gives null.
            s = read(jsonPathExpr, String.class);
        } catch (Exception ignore) { }
        return s;
    }

    /**
     * 读取整个文档(可能仅为某个字段)对应的字符串
     * @return              字符串
     */
    public String readString() {
        return readStringAt("$");
    }

    /**
     * 读取JSON下对应jsonPathExpr节点的布尔值
     * @param jsonPathExpr  jsonpath表达式
     * @return              布尔值
     */
    public Boolean readBooleanAt(@NonNull String jsonPathExpr) {
        Boolean b;
        try {
            // Missing and unconvertible values both read as false, so false does not tell an
            // absent node from a stored false.
            b = read(jsonPathExpr, Boolean.class);
        } catch (Exception e) {
            b = false;
        }

        return b;
    }

    /**
     * 读取整个文档(可能仅为某个字段)对应的布尔值
     * @return              布尔值
     */
    public Boolean readBoolean() {
        return readBooleanAt("$");
    }

    /**
     * 读取JSON下对应jsonPathExpr节点的整型数字
     * @param jsonPathExpr  jsonpath表达式
     * @return              数字
     */
    public Integer readIntegerAt(@NonNull String jsonPathExpr) {
        Integer i;
        try {
            // Any failure gives 0, but a null result passes through unchanged, which is why
            // readIntAt checks for it.
            i = read(jsonPathExpr, Integer.class);
        } catch (Exception e) {
            i = 0;
        }

        return i;
    }

    public String getString(@NonNull String jsonPathExpr) {
        return readStringAt(jsonPathExpr);
    }

    public int readIntAt(@NonNull String jsonPathExpr) {
        Integer i = readIntegerAt(jsonPathExpr);
        return i == null ? 0 : i;
    }

    /**
     * 读取整个文档(可能仅为某个字段)对应的整型数字
     * @return                  数字
     */
    public Integer readInteger() {
        return readIntegerAt("$");
    }

    /**
     * 读取JSON下对应jsonPathExpr节点的长整型数字
     * @param jsonPathExpr  jsonpath表达式
     * @return              数字
     */
    public Long readLongAt(@NonNull String jsonPathExpr) {
        Long l;
        try {
            // Same rule as readIntegerAt: any failure gives 0L.
            l = read(jsonPathExpr, Long.class);
        } catch (Exception e) {
            l = 0L;
        }

        return l;
    }

    /**
     * 读取JSON下对应jsonPathExpr节点的实数
     * @param jsonPathExpr  jsonpath表达式
     * @return              数字
     */
    public Double readDoubleAt(@NonNull String jsonPathExpr) {
        Double d;
        try {
            d = read(jsonPathExpr, Double.class);
        } catch (Exception e) {
            d = 0d;
        }

        return d;
    }

    /**
     * 读取JSON下对应jsonPathExpr节点的单精度浮点数
     * @param jsonPathExpr  jsonpath表达式
     * @return              数字
     */
    public Float readFloatAt(@NonNull String jsonPathExpr) {
        Float f;
        try {
            f = read(jsonPathExpr, Float.class);
        } catch (Exception e) {
            f = 0f;
        }

        return f;
    }

    /**
     * 读取JSON下对应jsonPathExpr节点的单个字符
     * @param jsonPathExpr  jsonpath表达式
     * @return              字符
     */
    public Character readCharacterAt(@NonNull String jsonPathExpr) {
        Character c = null;
        try {
            // Failures give null here, unlike the numeric readers.
            c = read(jsonPathExpr, Character.class);
        } catch (Exception ignore) { }
        return c;
    }

    /**
     * 判断文档中是否存在jsonpath对应的节点
     * @param jsonPathExp   jsonpath表达式
     * @return              是否存在
     */
    public boolean hasPath(@NonNull String jsonPathExp) {
        try {
            // A path whose value reads as null gives false; other exceptions, such as an invalid
            // expression, are not caught.
            return read(jsonPathExp) != null;
        } catch (PathNotFoundException e) {
            // swallow this exception
            return false;
        }
    }

    /**
     * Ready-made TypeRef instances for readList and readRootList with common element types.
     */
    public static class TypeTokens {
        public static TypeRef<List<String>> STRING_LIST_TYPE =
                new TypeRef<List<String>>() {};
        public static TypeRef<List<Long>> LONG_LIST_TYPE =
                new TypeRef<List<Long>>() {};
        public static TypeRef<List<Boolean>> BOOLEAN_LIST_TYPE =
                new TypeRef<List<Boolean>>() {};
        public static TypeRef<List<Integer>> INTEGER_LIST_TYPE =
                new TypeRef<List<Integer>>() {};
        public static TypeRef<List<Float>> FLOAT_LIST_TYPE =
                new TypeRef<List<Float>>() {};
    }
}
