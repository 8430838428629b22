/*
 * Receives the outcome of an OAuth attempt: completion with a string map, cancellation, or an
 * error.
 */
package com.galdarix.uhome.social;

import java.util.Map;

public interface OauthListener {
    void onComplete(int platform, Map<String, String> map);

    void onCancel(int platform);

    void onError(int platform, Throwable throwable);
}
