/*
 * Lists the four connection states a cloud session can report, each pairing a short name with a
 * Chinese description. parse turns a state name string back into a constant, and anything it can't
 * match comes back as UNCONNECTED.
 */
package com.galdarix.uhome.control.cloud.connection;

import com.galdarix.library.common.log.Logger;

/**
 * CloudManager连接状态枚举
 */
public enum CloudConnectionState {
    CLOUD_CONNECTION_STATE_UNCONNECTED("UNCONNECTED","未连接"),
    CLOUD_CONNECTION_STATE_CONNECTING("CONNECTING","连接中"),
    CLOUD_CONNECTION_STATE_CONNECTED("CONNECTED","已连接"),
    CLOUD_CONNECTION_STATE_CONNECT_FAILED("CONNECT_FAILED","连接失败");

    private final String stateName;
    private final String description;

    private CloudConnectionState(String stateName, String description) {
        this.stateName = stateName;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 将字符串名称解析为enum实例
     * @param stateName 状态名称(stateName)
     * @return CloudConnectionState 返回未连接状态表示未解析到stateName对应的连接状态
     */
    public static CloudConnectionState parse(String stateName) {
        Logger.debug("CloudConnectionState getInstance:" + stateName);
        CloudConnectionState instance;
        try {
            // Each constant is named CLOUD_CONNECTION_STATE_ followed by its stateName, so
            // "CONNECTED" gives CLOUD_CONNECTION_STATE_CONNECTED.
            instance = valueOf("CLOUD_CONNECTION_STATE_" + stateName);
        } catch (Exception e) {
            // Any failed lookup lands here and gives UNCONNECTED, so callers can't tell an unknown
            // name from a real UNCONNECTED. That includes lowercase "connected", and null, which
            // becomes "CLOUD_CONNECTION_STATE_null".
            instance = CLOUD_CONNECTION_STATE_UNCONNECTED;
        }
        return instance;
    }
}
