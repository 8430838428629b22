package com.galdarix.uhome.base.service;

import com.galdarix.uhome.base.json.BasicReq;

/**
 * Hands a request to the native side of one SDK module. The bridges name the call send or
 * sendRequest; each name defaults to the other, so a bridge implements one of them.
 */
public interface NativeSender {
    default int sendRequest(BasicReq req) {
        return send(req);
    }

    default int send(BasicReq req) {
        return sendRequest(req);
    }
}
