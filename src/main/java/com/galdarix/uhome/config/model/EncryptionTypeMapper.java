package com.galdarix.uhome.config.model;

public class EncryptionTypeMapper {
}
