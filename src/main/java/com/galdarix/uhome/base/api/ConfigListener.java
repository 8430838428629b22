package com.galdarix.uhome.base.api;

/** Start and end of a Wi-Fi configuration run. */
public interface ConfigListener {
    void onConfigStart();

    void onConfigEnd(int result, Object data);
}
