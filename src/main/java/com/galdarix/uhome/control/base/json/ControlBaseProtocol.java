package com.galdarix.uhome.control.base.json;

public interface ControlBaseProtocol {
}
