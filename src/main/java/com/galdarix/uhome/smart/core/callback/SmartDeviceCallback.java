package com.galdarix.uhome.smart.core.callback;

public interface SmartDeviceCallback {
}
