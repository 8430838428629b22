package com.galdarix.uhome.control.noumenon.servicve;

import com.galdarix.uhome.base.service.BaseNative;

/**
 * Bridge to the noumenon (in-process smart device) control in native code. Its requests are
 * answered in Java by the smart SDK's ack service through callback(); module id 3 is the
 * noumenon source ("from 3") of its requests.
 */
public class NoumenonControlNative extends BaseNative {
    @Override
    protected int getTo() {
        return 3;
    }
}
