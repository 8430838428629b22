package com.galdarix.uhome.smart.core;

/** Run state of the smart-device SDK. */
public enum SdkState {
    STATE_UNSTART,
    STATE_STARTING,
    STATE_STARTED
}
