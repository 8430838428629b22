/*
 * Singleton wrapper around the native LAN search engine. The constructor creates SearchNative and
 * registers MessageDispatcher to receive its incoming packages; startSearch and stopSearch pass
 * the native return codes straight through. sendRequest, the NativeSender entry point, serializes
 * a request to JSON and hands it to the native network-change call.
 */
package com.galdarix.uhome.search.service;

import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.service.NativeSender;
import com.galdarix.uhome.base.dispatch.MessageDispatcher;

/**
 * 功能描述：局域网搜索管理类
 */
public class SearchManager implements NativeSender {

    private static class SearchManagerHolder {
        private static SearchManager instance = new SearchManager();
    }

    public static SearchManager getInstance() {
        return SearchManagerHolder.instance;
    }

    private SearchNative nativeSearch = null;

    private SearchManager() {
        this.nativeSearch = new SearchNative();
        this.nativeSearch.setUserPackageReceive(MessageDispatcher.getInstance());
    }

    public int startSearch(){
        return nativeSearch.searchStart();
    }

    public int stopSearch(){
        return nativeSearch.searchStop();
    }

    @Override
    public int sendRequest(BasicReq req) {
        String json = req.buildJson();
        // Every request sent through this sender goes to searchNetworkChange, whatever its type,
        // and the native return code is returned unchanged.
        return nativeSearch.searchNetworkChange(json);
    }
}
