package com.galdarix.uhome.base.api;

public interface BindInfoCallback {
    void onBindInfo(ErrorConst errorConst, String bindInfo);
}
