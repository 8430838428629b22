package com.galdarix.uhome.control.local.device;

public class LocalDeviceManager {
}
