package com.galdarix.uhome.config.model;

public interface DeviceConfigInfoCallback {
}
