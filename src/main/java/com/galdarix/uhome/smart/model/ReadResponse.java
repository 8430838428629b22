package com.galdarix.uhome.smart.model;

public class ReadResponse {
}
