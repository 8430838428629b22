package com.galdarix.uhome.search.service;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.BaseNative;

/**
 * Bridge to the LAN discovery of the SDK's native library. That library is not part of this build:
 * without an installed backend (the appliance stand-in installs one) every call answers
 * ERR_USDK_NOT_SUPPORT. Found devices come back through callback() as device_update_notify
 * packages.
 */
public class SearchNative extends BaseNative {
    /** Module id of discovery packages. */
    public static final int TO_SEARCH = 4;

    /** What the native discovery does. */
    public interface Backend {
        int searchStart(SearchNative bridge);

        int searchStop(SearchNative bridge);

        int searchNetworkChange(SearchNative bridge, String json);
    }

    private static volatile Backend backend;

    public static void setBackend(Backend b) {
        backend = b;
    }

    @Override
    protected int getTo() {
        return TO_SEARCH;
    }

    public int searchStart() {
        Backend b = backend;
        return b == null ? ErrorConst.ERR_USDK_NOT_SUPPORT.getErrorId() : b.searchStart(this);
    }

    public int searchStop() {
        Backend b = backend;
        return b == null ? ErrorConst.ERR_USDK_NOT_SUPPORT.getErrorId() : b.searchStop(this);
    }

    public int searchNetworkChange(String json) {
        Backend b = backend;
        return b == null ? ErrorConst.ERR_USDK_NOT_SUPPORT.getErrorId() : b.searchNetworkChange(this, json);
    }
}
