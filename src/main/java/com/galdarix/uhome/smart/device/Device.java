package com.galdarix.uhome.smart.device;

public class Device {
}
