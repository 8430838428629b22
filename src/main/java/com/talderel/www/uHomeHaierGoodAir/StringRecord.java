package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link CityWeatherHintDao}. A weather hint of a city: key, value, label and extra text.
 */
public class StringRecord {

    private String key;
    private String value;
    private String label;
    private String extra;

    public StringRecord() {
    }

    public StringRecord(String key, String value, String label, String extra) {
        this.key = key;
        this.value = value;
        this.label = label;
        this.extra = extra;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
