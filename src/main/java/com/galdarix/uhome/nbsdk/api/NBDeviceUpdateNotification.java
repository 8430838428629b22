/*
 * Single-method callback a device stores to request a view refresh.
 */
package com.galdarix.uhome.nbsdk.api;

/**
 * 功能描述：数据更新通知
 */

public interface NBDeviceUpdateNotification {

    void viewUpdate();
}
