/*
 * Shared string constants for devices: numbered constants in two groups, one final and one
 * reassignable, followed by product model names.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device;

/**
 * 设备相关的常量定义
 */
public final class DeviceConstants {

    /**
     * CONSTANT_01 to CONSTANT_19 are final compile-time constants, so javac copies their values
     * into every class that reads them; after changing one, those classes must be recompiled to
     * see it.
     */
    public static final String CONSTANT_01 = "";
    public static final String CONSTANT_02 = "";
    public static final String CONSTANT_03 = "";
    public static final String CONSTANT_04 = "";
    public static final String CONSTANT_05 = "";
    public static final String CONSTANT_06 = "";
    public static final String CONSTANT_07 = "";
    public static final String CONSTANT_08 = "";

    public static final String CONSTANT_09 = "";
    public static final String CONSTANT_10 = "";
    public static final String CONSTANT_11 = "";
    public static final String CONSTANT_12 = "";
    public static final String CONSTANT_13 = "";
    public static final String CONSTANT_14 = "";
    public static final String CONSTANT_15 = "";
    public static final String CONSTANT_16 = "";
    public static final String CONSTANT_17 = "";
    public static final String CONSTANT_18 = "";
    public static final String CONSTANT_19 = "";
    /**
     * From here through CONSTANT_39 the fields are not final. They are read at run time, and any
     * code can reassign them, so readers see whatever value was last written.
     */
    public static String CONSTANT_20 = "";
    public static String CONSTANT_21 = "";
    public static String CONSTANT_22 = "";
    public static String CONSTANT_23 = "";
    public static String CONSTANT_24 = "";
    public static String CONSTANT_25 = "";
    public static String CONSTANT_26 = "";
    public static String CONSTANT_27 = "";
    public static String CONSTANT_28 = "";
    public static String CONSTANT_29 = "";
    public static String CONSTANT_30 = "";
    public static String CONSTANT_31 = "";
    public static String CONSTANT_32 = "";
    public static String CONSTANT_33 = "";

    public static String CONSTANT_34 = "";
    public static String CONSTANT_35 = "";
    public static String CONSTANT_36 = "";
    public static String CONSTANT_37 = "";
    public static String CONSTANT_38 = "";
    public static String CONSTANT_39 = "";

    // 产品型号(与上面的常量一样为空)
    public static final String MODEL_SERIES_ONE = "";
    /**
     * Model names are final like the first numbered group and are also inlined into the classes
     * that read them.
     */
    public static final String MODEL_SERIES_TWO = "";
    public static final String MODEL_SERIES_THREE = "";
    public static final String DYJ_PRODUCT_MODEL = "";
    public static final String DYJ_PRODUCT_MODEL_1 = "";
    public static final String DYJ_PRODUCT_MODEL_2 = "";
    public static final String DYJ_PRODUCT_MODEL_ALT = "";
    public static final String DYJ_PRODUCT_MODEL_FIRST = "";
    public static final String DYJ_PRODUCT_MODEL_SECOND = "";
    public static final String DYJ_PRODUCT_MODEL_OTHER = "";
    public static final String FENG_PRODUCT_MODEL = "";
    public static final String MODEL_DETECTOR = "";
    public static final String MODEL_UNIT_MACHINE = "";
    public static final String MODEL_WIND_PIPE_MACHINE = "";
    public static final String SMART_PRODUCT_MODEL = "";
    public static final String SMART_AC_PRODUCT_MODEL = "";
    public static final String FRESH_AIR_ENTRY_MODEL = "";
}
