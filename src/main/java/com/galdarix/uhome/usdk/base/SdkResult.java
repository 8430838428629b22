package com.galdarix.uhome.usdk.base;

/** The outcome of a pending SDK request: what the answer was built from. */
public class SdkResult {
    private final Object source;

    public SdkResult(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    @Override
    public String toString() {
        return String.valueOf(source);
    }
}
