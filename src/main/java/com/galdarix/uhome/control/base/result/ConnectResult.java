package com.galdarix.uhome.control.base.result;

public class ConnectResult {
}
