/*
 * Holds the environment mode that chooses a subclass's base address, along with shared host
 * constants; each subclass implements getBaseUrl from them. The mode defaults to PRODUCT.
 */
package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

public abstract class BaseService {

    public static enum EnvironmentMode {DEVELOP, DEBUG, YANSHOU, PRODUCT, TEST};

    public static final String DEBUG_HOST = "203.0.113.10";
    public static final String DEVELOP_HOST = "203.0.113.20";
    public static final String YANSHOU_HOST = "203.0.113.30";
    public static final String BASE_URL = "http://" + DEBUG_HOST + ":7760";
    /**
     * This is an instance field, so each service object keeps its own mode, and setting it on one
     * instance leaves the others unchanged.
     */
    private EnvironmentMode environmentMode = EnvironmentMode.PRODUCT;

    public void setEnvironmentMode(EnvironmentMode mode) {
        environmentMode = mode;
    }

    public EnvironmentMode getEnvironmentMode() {
        return environmentMode;
    }

    protected abstract String getBaseUrl();
}
