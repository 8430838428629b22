// Stand-in for com.umeng.socialize.Config (Umeng share SDK; no registry serves it).
// The SDK's global switches the code sets.
package com.umeng.socialize;

public final class Config {
    /** Whether the SDK shows its own toasts. */
    public static boolean IsToastTip = true;

    private Config() {
    }
}
