package com.galdarix.uhome.config.api;

public interface DeviceConfigInfoCallback {
}
