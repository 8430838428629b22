package com.galdarix.uhome.smart.device.operator;

public class DeviceOperator {
}
