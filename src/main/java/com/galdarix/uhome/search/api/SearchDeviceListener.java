package com.galdarix.uhome.search.api;

public interface SearchDeviceListener {
}
