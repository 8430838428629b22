package com.talderel.www.uHomeHaierGoodAir.utils;

/**
 * The app's log (LogUtil) under the name the request classes use.
 */
public class HaierDebug extends LogUtil {
}
