package com.galdarix.uhome.control.base.json;

public class OperArgs {
}
