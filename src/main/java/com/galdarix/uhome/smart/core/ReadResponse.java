package com.galdarix.uhome.smart.core;

public class ReadResponse {
}
