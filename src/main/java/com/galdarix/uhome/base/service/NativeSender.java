package com.galdarix.uhome.base.service;

import com.galdarix.uhome.base.json.BasicReq;

/**
 * Hands a request to the native side of one SDK module. The bridges name the call send,
 * sendRequest or softApConfig; each name defaults to the next, so a bridge implements one of them.
 */
public interface NativeSender {
    default int sendRequest(BasicReq req) {
        return send(req);
    }

    default int send(BasicReq req) {
        return softApConfig(req);
    }

    default int softApConfig(BasicReq req) {
        return sendRequest(req);
    }
}
