package com.galdarix.uhome.nbsdk.result;

import java.util.Map;

/** Answer to a bind: the bound device's info as data. */
public class NBSdkBindResult extends NBSdkBaseResult<Map<String, Object>> {
}
