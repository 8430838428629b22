package com.galdarix.uhome.base.api;

/**
 * Result of an SDK call. The contract is heard under two names (onResult and the older onCallback);
 * each defaults to the other, so an implementer overrides one and callers may use either.
 */
public interface ErrorCallback {
    default void onResult(ErrorConst errorConst) {
        onCallback(errorConst);
    }

    default void onCallback(ErrorConst errorConst) {
        onResult(errorConst);
    }
}
