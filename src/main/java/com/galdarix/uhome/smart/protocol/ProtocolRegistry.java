package com.galdarix.uhome.smart.protocol;

public class ProtocolRegistry {
}
