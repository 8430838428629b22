// Stand-in for com.iflytek.cloud.RecognizerListener (iFlytek speech SDK, an old MSC with a
// one-argument onVolumeChanged; no registry serves it). The callbacks the code implements.
package com.iflytek.cloud;

public interface RecognizerListener {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, String msg);

    void onResult(RecognizerResult results, boolean isLast);

    void onVolumeChanged(int volume);
}
