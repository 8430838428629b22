package com.galdarix.uhome.base.api;

/** Marks the start and failure of a traced business step. */
public interface TraceCallback {
    void onStart();

    void onFailed(int errorCode, Object data);
}
