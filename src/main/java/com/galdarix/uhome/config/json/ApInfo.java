package com.galdarix.uhome.config.json;

import com.galdarix.library.json.annotation.JsonField;

/** A network in a soft-AP appliance's answer: ssid, power, encryption code. */
public class ApInfo {
    @JsonField(name = "ssid")
    private String ssid;

    @JsonField(name = "power")
    private int power;

    @JsonField(name = "encryptionType")
    private int encryptionType;

    public String getSsid() {
        return ssid;
    }

    public int getPower() {
        return power;
    }

    public int getEncryptionType() {
        return encryptionType;
    }
}
