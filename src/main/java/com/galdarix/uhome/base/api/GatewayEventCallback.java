package com.galdarix.uhome.base.api;

/** Events of a gateway connection (none are reported by the channels in this build). */
public interface GatewayEventCallback {
    void onGatewayEvent(int event, String data);
}
