package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * Result of an attribute read. The services call onResult, the SDK facade implements onRead:
 * each name defaults to the other.
 */
public interface ReadCallback {
    default void onRead(ErrorConst errorConst, String value) {
        onResult(errorConst, value);
    }

    default void onResult(ErrorConst errorConst, String value) {
        onRead(errorConst, value);
    }
}
