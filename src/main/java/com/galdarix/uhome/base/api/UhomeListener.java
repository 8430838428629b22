package com.galdarix.uhome.base.api;

/** Events of a local (LAN) gateway connection. */
public interface UhomeListener {
    void onEvent(int event, String data);
}
