package com.galdarix.uhome.base.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.json.BasicResp;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends requests through their module's NativeSender and matches each response (by serial number)
 * to the request's callback. A request with no response within its timeout is answered with
 * ERR_USDK_TIMEOUT; a send the native side refuses is answered with that error.
 */
public class RequestSender {
    private static final int DEFAULT_TIMEOUT_SEC = 15;
    private final ConcurrentHashMap<Integer, Pending> pending = new ConcurrentHashMap<>();

    private static class Pending {
        final BasicReq req;
        final ResponseCallback callback;
        final Runnable timeoutTask;

        Pending(BasicReq req, ResponseCallback callback, Runnable timeoutTask) {
            this.req = req;
            this.callback = callback;
            this.timeoutTask = timeoutTask;
        }
    }

    private static class Holder {
        private static final RequestSender INSTANCE = new RequestSender();
    }

    public static RequestSender getInstance() {
        return Holder.INSTANCE;
    }

    public int send(BasicReq req, ResponseCallback callback) {
        return sendRequest(req, DEFAULT_TIMEOUT_SEC, callback);
    }

    public int send(BasicReq req, int timeoutSec, ResponseCallback callback) {
        return sendRequest(req, timeoutSec, callback);
    }

    public int sendRequest(final BasicReq req, int timeoutSec, ResponseCallback callback) {
        if (req.getNativeSender() == null) {
            throw new IllegalArgumentException("request without a sender: " + req);
        }
        final int sn = req.getSn();
        Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                Pending p = pending.remove(sn);
                if (p != null && p.callback != null) {
                    Logger.warn("request sn=%d timed out", sn);
                    p.callback.onResponse(BasicResp.error(sn, ErrorConst.ERR_USDK_TIMEOUT.getErrorId()));
                }
            }
        };
        pending.put(sn, new Pending(req, callback, timeoutTask));
        long delay = (timeoutSec <= 0 ? DEFAULT_TIMEOUT_SEC : timeoutSec) * 1000L + 200L;
        ThreadManager.getInstance().getWorkHandler().postDelayed(timeoutTask, delay);
        int ret = req.getNativeSender().sendRequest(req);
        if (ret != 0) {
            Pending p = pending.remove(sn);
            if (p != null) {
                ThreadManager.getInstance().getWorkHandler().removeCallbacks(p.timeoutTask);
                if (p.callback != null) {
                    p.callback.onResponse(BasicResp.error(sn, ret));
                }
            }
        }
        return ret;
    }

    /** A response from the native side; false when no request waits for its serial number. */
    public boolean onResponse(BasicResp resp) {
        Pending p = pending.remove(resp.getSn());
        if (p == null) {
            return false;
        }
        ThreadManager.getInstance().getWorkHandler().removeCallbacks(p.timeoutTask);
        if (p.callback != null) {
            p.callback.onResponse(resp);
        }
        return true;
    }
}
