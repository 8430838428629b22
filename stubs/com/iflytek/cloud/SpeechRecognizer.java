// Stand-in for com.iflytek.cloud.SpeechRecognizer (iFlytek speech SDK; no registry serves it).
// A plain stand-in: there is no speech recogniser here; creating one reports so to its
// InitListener, and it never hears anything. Only the members the code calls.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechEngines.reportNoEngine(listener);
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
