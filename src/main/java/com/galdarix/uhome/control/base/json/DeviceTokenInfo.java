package com.galdarix.uhome.control.base.json;

import com.galdarix.library.json.annotation.JsonField;

/** A device the user is authorized for, with its device token. */
public class DeviceTokenInfo {
    @JsonField(name = "devId")
    private String deviceId;

    @JsonField(name = "token")
    private String token;

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }
}
