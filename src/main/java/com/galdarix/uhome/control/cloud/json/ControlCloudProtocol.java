package com.galdarix.uhome.control.cloud.json;

public interface ControlCloudProtocol {
}
