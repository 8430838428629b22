package com.galdarix.diy.event;

import android.content.Intent;

/**
 * Asks the screen it is addressed to to start an intent.
 */
public class IntentEvent extends BaseEvent {
    private final Intent intent;

    public IntentEvent(Intent intent, Class type) {
        super(type);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
