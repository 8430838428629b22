/*
 * Two-value marker, REMOTE or LOCAL, carrying no data or SDK mapping.
 */
package com.galdarix.uhome.updevice.protocol.model;

/**
 * Device NetType
 */
public enum UpSdkDeviceNetTypeConst {
    REMOTE, LOCAL;
}
