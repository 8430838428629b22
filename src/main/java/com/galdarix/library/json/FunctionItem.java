package com.galdarix.library.json;

public class FunctionItem {
}
