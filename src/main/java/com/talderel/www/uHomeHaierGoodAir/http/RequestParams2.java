/*
 * A mutable pair of strings that can be set through the constructor, the setters or the public
 * fields. toString prints both values in single quotes, and a null field shows as the text null.
 */
package com.talderel.www.uHomeHaierGoodAir.http;

public class RequestParams2 {

    public String key;
    public String value;

    public RequestParams2() {

    }

    public RequestParams2(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "RequestParams{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
