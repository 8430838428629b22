package com.talderel.www.uHomeHaierGoodAir.core.device;

/**
 * 设备型号常量(与 DeviceConstants 一样,型号值为空)
 */
public final class DeviceModelConstants {

    public static final String CLOUD_MODEL_1 = "";
    public static final String CLOUD_MODEL_2 = "";
    public static final String CLOUD_MODEL_3 = "";
    public static final String CLOUD_MODEL_4 = "";
    public static final String CLOUD_MODEL_5 = "";
    public static final String CLOUD_MODEL_6 = "";

    public static final String HUMIDIFIER_MODEL_1 = "";
    public static final String HUMIDIFIER_MODEL_2 = "";
    public static final String HUMIDIFIER_MODEL_3 = "";
    public static final String HUMIDIFIER_MODEL_4 = "";

    public static final String PURIFIER_MODEL_1 = "";
    public static final String PURIFIER_MODEL_2 = "";
    public static final String PURIFIER_MODEL_3 = "";
    public static final String PURIFIER_MODEL_4 = "";

    public static final String SPECIAL_PURIFIER_MODEL_1 = "";
    public static final String SPECIAL_PURIFIER_MODEL_2 = "";

    public static final String EXCLUDED_MODEL_1 = "";
    public static final String EXCLUDED_MODEL_2 = "";

    private DeviceModelConstants() {
    }
}
