// Stand-in for com.iflytek.cloud.ui.RecognizerDialogListener (iFlytek speech SDK; no registry
// serves it). The callbacks the code implements.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
