/*
 * Declares an empty holder class with no fields or methods.
 */
package com.talderel.www.uHomeHaierGoodAir.data.iteminfo;

public class DeviceInfoHolder {
}
