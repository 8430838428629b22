/*
 * Marks simulated devices; each implementation in these files returns true from
 * isVirtualAirDevice.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.virtual;

/**
 *
 *  @desc:  虚拟的设备接口
 *
 */
public interface VirtualAirDevice {
    boolean isVirtualAirDevice();
}
