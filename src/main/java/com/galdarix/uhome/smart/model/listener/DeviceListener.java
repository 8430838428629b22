package com.galdarix.uhome.smart.model.listener;

public interface DeviceListener {
}
