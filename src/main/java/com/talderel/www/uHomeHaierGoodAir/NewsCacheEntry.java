/*
 * Holds one cached string value with its key and a type tag, all plain strings, as a mutable bean
 * that neither parses cacheValue nor checks cacheType.
 */
package com.talderel.www.uHomeHaierGoodAir;

/**
 * Entity stored by {@link StateGridCityDao}.
 */
public class NewsCacheEntry {

    private String cacheKey;
    private String cacheValue;
    private String cacheType;

    public NewsCacheEntry() {
    }

    /**
     * Sets only cacheKey; cacheValue and cacheType stay null.
     */
    public NewsCacheEntry(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Stores the three strings in order as key, value and type, with no checks.
     */
    public NewsCacheEntry(String cacheKey, String cacheValue, String cacheType) {
        this.cacheKey = cacheKey;
        this.cacheValue = cacheValue;
        this.cacheType = cacheType;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheValue() {
        return cacheValue;
    }

    public void setCacheValue(String cacheValue) {
        this.cacheValue = cacheValue;
    }

    public String getCacheType() {
        return cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

}
