package com.galdarix.uhome.base.api;

public interface ProgressHandler {
    void onStart();

    void onFinish(int result, Object data);
}
