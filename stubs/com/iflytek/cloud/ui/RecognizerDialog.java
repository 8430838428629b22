// Stand-in for com.iflytek.cloud.ui.RecognizerDialog (iFlytek speech SDK; no registry serves it).
// A plain stand-in: there is no speech recogniser here; creating the dialog reports so to its
// InitListener, and show() opens nothing and reports the same to the dialog's listener.
// Only the members the code calls.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechEngines;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        SpeechEngines.reportNoEngine(initListener);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener target = listener;
        if (target == null) {
            return;
        }
        SpeechEngines.runOnMain(new Runnable() {
            @Override
            public void run() {
                target.onError(SpeechError.noEngine());
            }
        });
    }
}
