package com.galdarix.uhome.search.model;

public interface ScanDeviceListener {
}
