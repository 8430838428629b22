package com.galdarix.uhome.smart.api;

public class SmartDevice {
}
