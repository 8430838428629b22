package com.galdarix.uhome.control.base.service;

import com.galdarix.uhome.base.service.BaseNative;

/** The one native control object the control services share (created by the first user). */
public final class NativeHolder {
    public static volatile BaseNative instance;

    private NativeHolder() {
    }
}
