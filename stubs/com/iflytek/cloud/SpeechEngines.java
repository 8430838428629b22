// Part of the stand-in for the iFlytek speech SDK (com.iflytek.cloud; no registry serves it):
// tells an engine's InitListener, as the SDK does after creating it, that no engine is here.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

public final class SpeechEngines {
    private SpeechEngines() {
    }

    /** Reports the start of an engine that is not there, on the main thread. */
    public static void reportNoEngine(final InitListener listener) {
        if (listener == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onInit(ErrorCode.NO_ENGINE);
            }
        });
    }

    public static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
