package com.galdarix.uhome.search.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.json.JsonObject;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.SystemManager;
import com.galdarix.uhome.base.json.BasicReq;

/**
 * Tells the LAN discovery and the SDK's parts that the network changed, so devices are searched
 * again on the new network and dropped when it is gone.
 */
public class SearchController {
    private static final SearchController INSTANCE = new SearchController();

    public static SearchController getInstance() {
        return INSTANCE;
    }

    /** {"search_network_change_req": {sn, state}}. */
    static class NetworkChangeReq extends BasicReq {
        private final String state;

        NetworkChangeReq(String state) {
            this.state = state;
        }

        @Override
        public String buildJson() {
            JsonObject body = new JsonObject();
            body.put("sn", getSn());
            body.put("state", state);
            JsonObject json = new JsonObject();
            json.put("search_network_change_req", body);
            return json.toJsonString();
        }
    }

    private void report(String state, ErrorCallback callback) {
        int ret = SearchManager.getInstance().sendRequest(new NetworkChangeReq(state));
        Logger.debug("network %s reported to search, ret %d", state, ret);
        if (callback != null) {
            callback.onResult(ErrorConst.getErrorConstById(ret));
        }
    }

    public void onNetworkConnected(ErrorCallback callback) {
        SystemManager.getInstance().notifyWifiStateChanged(true);
        report("connected", callback);
    }

    public void onNetworkChanged() {
        SystemManager.getInstance().notifyWifiStateChanged(true);
        report("changed", null);
    }

    public void onNetworkDisconnected(ErrorCallback callback) {
        SystemManager.getInstance().notifyWifiStateChanged(false);
        report("disconnected", callback);
    }
}
