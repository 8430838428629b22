/*
 * Holds the environment mode that service subclasses map to a base URL through getBaseUrl. Each
 * instance keeps its own mode, which starts at PRODUCT until setEnvironmentMode changes it.
 */
package com.talderel.www.uHomeHaierGoodAir.netProvider;

public abstract class BaseService {
    public static final String YS_IP = "203.0.113.30";
    public static final String TEST_IP = "203.0.113.10";
    public static final String YZ_IP = "203.0.113.20";
    private EnvironmentMode mMode = EnvironmentMode. PRODUCT;

    public void setEnvironmentMode(EnvironmentMode mode) {
        this.mMode = mode;
    }

    public EnvironmentMode getEnvironmentMode() {
        return this.mMode;
    }

    protected abstract String getBaseUrl();

    public enum EnvironmentMode {
        DEVELOP, DEBUG, YANSHOU, PRODUCT
    }
}
