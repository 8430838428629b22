package com.galdarix.uhome.config.json;

public interface ConfigProtocol {
}
