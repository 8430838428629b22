package com.galdarix.uhome.config.api;

public class DeviceConfigInfo {
}
