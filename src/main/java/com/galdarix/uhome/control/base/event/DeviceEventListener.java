package com.galdarix.uhome.control.base.event;

public interface DeviceEventListener {
}
