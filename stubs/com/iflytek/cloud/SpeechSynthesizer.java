// Stand-in for com.iflytek.cloud.SpeechSynthesizer (iFlytek speech SDK; no registry serves it).
// A plain stand-in: there is no speech engine here; creating one reports so to its InitListener,
// and startSpeaking answers with the error code and says nothing. Only the members the code calls.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechEngines.reportNoEngine(listener);
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return ErrorCode.NO_ENGINE;
    }

    public void stopSpeaking() {
    }
}
