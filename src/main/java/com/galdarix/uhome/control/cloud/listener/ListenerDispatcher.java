/*
 * Fans each cloud event out to every registered CloudListener. Each notify method wraps its
 * arguments in a Runnable handed to the inherited post, and that Runnable walks the listener list
 * in insertion order when it runs. The single instance is created lazily through the holder class,
 * and CloudControlService adds its own listener when it is built.
 */
package com.galdarix.uhome.control.cloud.listener;

import com.galdarix.uhome.base.notify.AsyncNotifier;
import com.galdarix.uhome.control.cloud.connection.CloudConnectionState;

import java.util.ArrayList;

/**
 * 管理云端事件监听列表 统一将事件分发到对应的监听器中
 */
public class ListenerDispatcher extends AsyncNotifier {
    /**
     * The list is read when each posted Runnable runs, not when the event is posted, so a listener
     * added in between still receives that event.
     */
    private ArrayList<CloudListener> listeners = new ArrayList<CloudListener>();

    private static class InstanceHolder {
        private static ListenerDispatcher INSTANCE = new ListenerDispatcher();
    }

    public static ListenerDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ListenerDispatcher() {
    }

    /**
     * 添加监听，按照添加顺序进行通知
     */
    public void addListener(CloudListener listener) {
        // Null is skipped but duplicates are not, so a listener added twice receives every event
        // twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void notifyConnectionState(final CloudConnectionState connectionState) {
        // connectionState is captured as a final, so the value delivered is the one passed here
        // even if later states are posted before this runs.
        post(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : listeners) {
                    listener.onConnectionStateChanged(connectionState);
                }
            }
        });
    }

    public void notifyDeviceRemoved(final String deviceID) {
        post(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : listeners) {
                    listener.onDeviceRemoved(deviceID);
                }
            }

        });
    }

    public void notifyDeviceData(final String deviceID, final String deviceKey, final String data) {
        post(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : listeners) {
                    listener.onDeviceData(deviceID, deviceKey, data);
                }
            }
        });
    }

    public void notifyDeviceUpdate(final String deviceID, final String attribute) {
        post(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : listeners) {
                    listener.onDeviceUpdate(deviceID, attribute);
                }
            }
        });
    }


    public void notifyDeviceOffline(final String deviceID) {
        post(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : listeners) {
                    listener.onDeviceOffline(deviceID);
                }
            }
        });
    }

    public void notifyBusinessMessage(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                for (CloudListener listener : listeners) {
                    listener.onBusinessMessage(message);
                }
            }
        });
    }
}
