package com.galdarix.uhome.base.api;

public interface ProgressHandler {
    void onStart();
}
