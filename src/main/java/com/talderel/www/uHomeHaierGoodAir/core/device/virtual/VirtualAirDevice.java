/*
 * Marks a device as a simulated air device through one boolean check.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.virtual;

public interface VirtualAirDevice
{
    /**
     * 判断是否为virtual Acdevice
     */
    boolean isVirtualAirDevice();
}
