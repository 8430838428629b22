package com.galdarix.uhome.smart.callback;

public interface SmartDeviceCallback {
}
