/*
 * Holds one public string constant, defaultCode, made of five zero characters.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

public class DefaultValues {

    public static final String defaultCode = "00000";

}
