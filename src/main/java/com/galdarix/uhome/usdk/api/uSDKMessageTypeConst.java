package com.galdarix.uhome.usdk.api;

public enum uSDKMessageTypeConst {
    MESSAGE_INFRARED_DATA
}
