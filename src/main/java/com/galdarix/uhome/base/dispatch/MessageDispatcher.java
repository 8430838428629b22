package com.galdarix.uhome.base.dispatch;

import android.os.Handler;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.base.service.RequestSender;
import com.galdarix.uhome.base.service.ThreadManager;

/**
 * Receives the packages that native code pushes up, parses them by their protocol key and routes
 * responses to RequestSender and notifications to their handler, on the SDK's work thread.
 */
public class MessageDispatcher {
    private static class Holder {
        private static final MessageDispatcher INSTANCE = new MessageDispatcher();
    }

    public static MessageDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    public Handler getHandler() {
        return ThreadManager.getInstance().getWorkHandler();
    }

    public Handler getWorkHandler() {
        return ThreadManager.getInstance().getWorkHandler();
    }

    public void onUserPackage(final int to, final String userPackage) {
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatch(to, userPackage);
            }
        });
    }

    private void dispatch(int to, String userPackage) {
        Logger.debug("package from module %d: %s", to, userPackage);
        Object message = ProtocolProcessor.parse(userPackage);
        if (message instanceof BasicResp) {
            BasicResp resp = (BasicResp) message;
            resp.setTo(to);
            if (!RequestSender.getInstance().onResponse(resp)) {
                Logger.warn("no request waits for response sn=%d", resp.getSn());
            }
        } else if (message instanceof BasicNotify) {
            BasicNotify notify = (BasicNotify) message;
            notify.setTo(to);
            notify.dispatch();
        } else {
            Logger.warn("unknown package <%s>", userPackage);
        }
    }
}
