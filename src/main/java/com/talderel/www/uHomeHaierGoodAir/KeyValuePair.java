/*
 * Stores one string key with one string value as a mutable bean; nothing here keeps keys unique or
 * non-null.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link WeatherDetailsBGDao}.
 */
public class KeyValuePair {

    private String key;
    private String value;

    public KeyValuePair() {
    }

    /**
     * Sets the key alone; value stays null until setValue runs.
     */
    public KeyValuePair(String key) {
        this.key = key;
    }

    public KeyValuePair(String key, String value) {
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

}
