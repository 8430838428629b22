package com.galdarix.uhome.smart.core;

public class FunctionItem {
}
