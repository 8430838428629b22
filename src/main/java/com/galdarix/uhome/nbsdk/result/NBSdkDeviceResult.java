package com.galdarix.uhome.nbsdk.result;

import java.util.Map;

/**
 * One device as the platform describes it: its base info (id, mac, name, ...) and its current
 * attribute values as data.
 */
public class NBSdkDeviceResult extends NBSdkBaseResult<Map<String, Object>> {
    private Map<String, Object> baseInfo;

    public Map<String, Object> getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(Map<String, Object> baseInfo) {
        this.baseInfo = baseInfo;
    }
}
