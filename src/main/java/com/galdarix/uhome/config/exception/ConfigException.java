package com.galdarix.uhome.config.exception;

public class ConfigException {
}
