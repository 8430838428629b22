package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

/**
 * Listener for focus changes.
 */
public interface FocusChangedListener {

    /**
     * Called when the focus changes.
     */
    public abstract void onFocusChanged();

}
