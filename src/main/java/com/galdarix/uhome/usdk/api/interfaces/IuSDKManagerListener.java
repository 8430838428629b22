package com.galdarix.uhome.usdk.api.interfaces;

/**
 * Hears the SDK-wide messages: business messages from the cloud and an invalid session token.
 */
public interface IuSDKManagerListener {
    void onBusinessMessage(String message);

    void onSessionException(String token);
}
