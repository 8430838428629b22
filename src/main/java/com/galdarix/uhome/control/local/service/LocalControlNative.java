package com.galdarix.uhome.control.local.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.dispatch.MessageDispatcher;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.service.BaseNative;
import com.galdarix.uhome.base.service.NativeSender;

/**
 * Bridge to the LAN device control of the SDK's native library, which talks to appliances on the
 * local network. That library is not part of this build: without an installed backend (the
 * appliance stand-in installs one) every request answers ERR_USDK_NOT_SUPPORT. Answers and device
 * events come back through callback() as JSON packages.
 */
public class LocalControlNative extends BaseNative implements NativeSender {
    /** Module id of LAN control packages. */
    public static final int TO_LOCAL = 2;

    /** What the native LAN control does with a request package. */
    public interface Backend {
        int send(LocalControlNative bridge, String json);
    }

    private static volatile Backend backend;

    private static class Holder {
        private static final LocalControlNative INSTANCE = new LocalControlNative();
    }

    public static LocalControlNative getInstance() {
        return Holder.INSTANCE;
    }

    private LocalControlNative() {
        setUserPackageReceive(MessageDispatcher.getInstance());
    }

    public static void setBackend(Backend b) {
        backend = b;
    }

    public static boolean isAvailable() {
        return backend != null;
    }

    @Override
    protected int getTo() {
        return TO_LOCAL;
    }

    @Override
    public int sendRequest(BasicReq req) {
        Logger.debug("LAN request %s", req);
        Backend b = backend;
        return b == null ? ErrorConst.ERR_USDK_NOT_SUPPORT.getErrorId() : b.send(this, req.buildJson());
    }
}
