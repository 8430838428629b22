package com.galdarix.uhome.config.callback;

public interface ConfigCallback {
}
