package com.talderel.www.uHomeHaierGoodAir.utils;

/**
 * 数值范围检查: tells whether a value sent by a device or the weather server is a number in the
 * range the screens can show.
 */
public class RangeChecker {

    /** A temperature, in degrees Celsius, between -50 and 60. */
    public static boolean isTemperatureString(String value) {
        Double d = parse(value);
        return d != null && d >= -50 && d <= 60;
    }

    /** A number above zero. */
    public static boolean isPositiveString(String value) {
        Double d = parse(value);
        return d != null && d > 0;
    }

    /** A number of zero or more. */
    public static boolean isNotNegativeString(String value) {
        Double d = parse(value);
        return d != null && d >= 0;
    }

    /** A number of zero or more. */
    public static boolean isNonNegativeString(String value) {
        return isNotNegativeString(value);
    }

    private static Double parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
