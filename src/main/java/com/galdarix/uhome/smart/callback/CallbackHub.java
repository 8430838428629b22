package com.galdarix.uhome.smart.callback;

public class CallbackHub {
}
