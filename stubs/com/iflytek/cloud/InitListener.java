// Stand-in for com.iflytek.cloud.InitListener (iFlytek speech SDK; no registry serves it).
// Told the outcome of starting a speech engine.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
