package com.galdarix.uhome.smart.protocol;

public class NameValuePair2 {
}
