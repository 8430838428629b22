package com.galdarix.library.common.thread;

/**
 * One thread for the SDK's callbacks to the app, so they arrive in the order they were submitted.
 */
public class CallbackExecutor extends ThreadHelper {
    private static class Holder {
        private static final CallbackExecutor INSTANCE = new CallbackExecutor();
    }

    public static CallbackExecutor getInstance() {
        return Holder.INSTANCE;
    }

    private CallbackExecutor() {
        super("usdk-callback", 1);
    }
}
