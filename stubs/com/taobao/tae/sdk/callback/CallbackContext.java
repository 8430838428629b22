// Stand-in for com.taobao.tae.sdk.callback.CallbackContext (Taobao TAE sign-in SDK; no registry
// serves it). The stand-in opens no sign-in screen, so there is no result to hand on.
package com.taobao.tae.sdk.callback;

import android.content.Intent;

public final class CallbackContext {
    private CallbackContext() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
