package com.galdarix.uhome.base.protocol;

import android.text.TextUtils;

import com.galdarix.uhome.base.api.DeviceProtocol;

/**
 * Reads the protocol a device speaks from its uplus id. The id's first eight characters name the
 * device type; an id of the newer format (longer than 32 characters) marks the EPP protocol, whose
 * version is the id's last character.
 */
public final class ProtocolParser {
    private ProtocolParser() {
    }

    public static class ProtocolDescriptor {
        public DeviceProtocol protocol;
        public int version;
        public String name;

        @Override
        public String toString() {
            return "ProtocolDescriptor{" + protocol + ", v" + version + ", " + name + "}";
        }
    }

    public static ProtocolDescriptor parse(String uplusId) {
        if (TextUtils.isEmpty(uplusId)) {
            return null;
        }
        ProtocolDescriptor d = new ProtocolDescriptor();
        d.name = uplusId.length() > 8 ? uplusId.substring(0, 8) : uplusId;
        if (uplusId.length() > 32) {
            d.protocol = DeviceProtocol.DEV_PROT_EPP;
            char last = uplusId.charAt(uplusId.length() - 1);
            d.version = Character.isDigit(last) ? last - '0' : 0;
        } else {
            d.protocol = DeviceProtocol.DEV_PROT_STD;
            d.version = 0;
        }
        return d;
    }
}
