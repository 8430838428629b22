// Stand-in for com.philips.lighting.hue.sdk.PHSDKListener (Philips Hue SDK; no registry serves
// it). The SDK's callbacks, as the code implements them.
package com.philips.lighting.hue.sdk;

import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHHueParsingError;

import java.util.List;

public interface PHSDKListener {
    void onCacheUpdated(List<Integer> cacheNotifications, PHBridge bridge);

    void onBridgeConnected(PHBridge bridge, String username);

    void onAuthenticationRequired(PHAccessPoint accessPoint);

    void onAccessPointsFound(List<PHAccessPoint> accessPoints);

    void onConnectionResumed(PHBridge bridge);

    void onConnectionLost(PHAccessPoint accessPoint);

    void onError(int code, String message);

    void onParsingErrors(List<PHHueParsingError> parsingErrors);
}
