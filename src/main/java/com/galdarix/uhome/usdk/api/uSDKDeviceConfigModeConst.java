package com.galdarix.uhome.usdk.api;

public enum uSDKDeviceConfigModeConst {
    CONFIG_MODE_SMARTCONFIG,
    CONFIG_MODE_SOFTAP
}
