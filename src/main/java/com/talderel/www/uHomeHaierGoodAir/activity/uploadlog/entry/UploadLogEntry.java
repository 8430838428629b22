/*
 * Holds one mutable key and value string pair, set through the constructor or the setters and read
 * back unchanged through the getters.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.uploadlog.entry;

public class UploadLogEntry {
    private String key;
    private String value;

    public UploadLogEntry(String key, String value) {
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
