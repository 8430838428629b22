/*
 * Public cloud connection states, each wrapping an internal CloudConnectionState whose description
 * it forwards. getInstance turns a constant's name back into a value and falls back to the
 * unconnected state.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.control.cloud.connection.CloudConnectionState;

public enum uSDKCloudConnectionState {

    /**
     * 云端未连接状态
     */
    CLOUD_CONNECTION_STATE_UNCONNECTED(CloudConnectionState.CLOUD_CONNECTION_STATE_UNCONNECTED),
    /**
     * 云端连接中
     */
    CLOUD_CONNECTION_STATE_CONNECTING(CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTING),

    /**
     * 云端已连接状态
     */
    CLOUD_CONNECTION_STATE_CONNECTED(CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED),
    /**
     * 云端连接异常状态
     */
    CLOUD_CONNECTION_STATE_CONNECT_FAILED(CloudConnectionState.CLOUD_CONNECTION_STATE_CONNECT_FAILED);

    private CloudConnectionState cloudConnectionState;

    private uSDKCloudConnectionState(CloudConnectionState cloudConnectionState) {
        this.cloudConnectionState = cloudConnectionState;
    }

    /**
     * The text comes from the wrapped internal state, not from this enum's own name.
     */
    public String getDescription() {
        return cloudConnectionState.getDescription();
    }

    /**
     * valueOf throws on an unknown name or on null, and the catch maps both to UNCONNECTED. For
     * example, "CLOUD_CONNECTION_STATE_CONNECTED" gives CONNECTED, while "connected" gives
     * UNCONNECTED because the match is case-sensitive.
     */
    public static uSDKCloudConnectionState getInstance(String value) {
        Logger.log("CloudConnectionState getInstance:" + value);

        uSDKCloudConnectionState cloudConnectionState;
        try {
            cloudConnectionState = uSDKCloudConnectionState.valueOf(value);
        } catch (Exception e) {
            cloudConnectionState = CLOUD_CONNECTION_STATE_UNCONNECTED;
        }
        return cloudConnectionState;
    }


}
