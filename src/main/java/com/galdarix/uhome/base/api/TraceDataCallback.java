package com.galdarix.uhome.base.api;

public interface TraceDataCallback {
    void onDataStartCallback();

    void onDataEndCallback(int errorCode, Object data);
}
