package com.galdarix.uhome.control.cloud.json;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.control.cloud.connection.CloudConnectionState;
import com.galdarix.uhome.control.cloud.listener.ListenerDispatcher;

/**
 * The cloud channel's own packages: {"cloud_state_notify": {state}} reports the connection to the
 * cloud gateway, {"business_message_notify": {message}} a business message of the user (hex-coded);
 * both are handed on through ListenerDispatcher.
 */
public final class ControlCloudProtocol {
    private ControlCloudProtocol() {
    }

    public static class CloudStateNotify extends BasicNotify {
        @JsonField(name = "state")
        String state;

        private static final NotifyHandler HANDLER = new NotifyHandler() {
            @Override
            protected void handleNotify(BasicNotify notify) {
                CloudConnectionState s;
                try {
                    s = CloudConnectionState.valueOf(((CloudStateNotify) notify).state);
                } catch (Exception e) {
                    s = CloudConnectionState.CLOUD_CONNECTION_STATE_UNCONNECTED;
                }
                ListenerDispatcher.getInstance().notifyConnectionState(s);
            }
        };

        @Override
        public NotifyHandler getNotifyHandler() {
            return HANDLER;
        }
    }

    public static class BusinessMessageNotify extends BasicNotify {
        @JsonField(name = "message")
        String message;

        private static final NotifyHandler HANDLER = new NotifyHandler() {
            @Override
            protected void handleNotify(BasicNotify notify) {
                ListenerDispatcher.getInstance().notifyBusinessMessage(((BusinessMessageNotify) notify).message);
            }
        };

        @Override
        public NotifyHandler getNotifyHandler() {
            return HANDLER;
        }
    }

    public static void register() {
        ProtocolProcessor.registerProtocol("cloud_state_notify", CloudStateNotify.class);
        ProtocolProcessor.registerProtocol("business_message_notify", BusinessMessageNotify.class);
    }
}
