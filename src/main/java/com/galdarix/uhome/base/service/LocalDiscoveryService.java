package com.galdarix.uhome.base.service;

import com.galdarix.uhome.search.core.SearchManager;

/** Whether the LAN discovery is running. */
public class LocalDiscoveryService {
    private static final LocalDiscoveryService INSTANCE = new LocalDiscoveryService();

    public static LocalDiscoveryService getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return SearchManager.getInstance().isRunning();
    }
}
