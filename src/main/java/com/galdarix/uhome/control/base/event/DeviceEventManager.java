package com.galdarix.uhome.control.base.event;

public class DeviceEventManager {
}
