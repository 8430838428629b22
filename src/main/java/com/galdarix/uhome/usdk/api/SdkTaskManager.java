package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.core.service.request.PendingRequest;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The requests that callers wait on, by request id (a device id for capability descriptions).
 */
public class SdkTaskManager {
    private static final SdkTaskManager INSTANCE = new SdkTaskManager();
    private final ConcurrentHashMap<String, PendingRequest> requests = new ConcurrentHashMap<>();

    public static SdkTaskManager getInstance() {
        return INSTANCE;
    }

    public PendingRequest addPendingRequest(String requestId) {
        PendingRequest request = new PendingRequest(requestId);
        requests.put(requestId, request);
        return request;
    }

    public PendingRequest getPendingRequest(String requestId) {
        return requests.get(requestId);
    }

    public void removePendingRequest(String requestId) {
        requests.remove(requestId);
    }
}
