package com.galdarix.diy.base;

import java.io.IOException;

/**
 * Thrown before a request goes out when the device has no network.
 */
public class NetworkUnavailableException extends IOException {
    public NetworkUnavailableException() {
        super("network unavailable");
    }
}
