// Stand-in for com.igexin.sdk.PushManager (Getui push SDK; no registry serves it).
// A plain stand-in: there is no push service here, so initialising starts nothing.
// Only the members the code calls.
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
