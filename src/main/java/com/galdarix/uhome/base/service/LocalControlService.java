package com.galdarix.uhome.base.service;

import com.galdarix.uhome.control.local.service.LocalControlNative;

/** Whether the LAN device control (native) is there to run. */
public class LocalControlService {
    private static final LocalControlService INSTANCE = new LocalControlService();

    public static LocalControlService getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return LocalControlNative.isAvailable();
    }
}
