// Stand-in for com.google.devtools.build.android.desugar.runtime.ThrowableExtension, the runtime class
// that Android's desugar tool generates (no registry serves it). Only the member the code calls.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
