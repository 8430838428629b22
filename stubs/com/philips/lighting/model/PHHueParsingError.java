// Stand-in for com.philips.lighting.model.PHHueParsingError (Philips Hue SDK; no registry serves
// it). Only the members the code calls; the simulated bridge never sends one.
package com.philips.lighting.model;

public class PHHueParsingError {
    private final String message;

    PHHueParsingError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
