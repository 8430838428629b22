package com.galdarix.uhome.core.service.request;

import com.galdarix.uhome.usdk.base.SdkResult;

/**
 * A request that a caller waits on (wait/notify on this object) until its result is set.
 */
public class PendingRequest {
    private final String requestId;
    private SdkResult result;

    public PendingRequest(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public synchronized SdkResult getResult() {
        return result;
    }

    /** Stores the result and wakes the waiting caller. */
    public synchronized void setResult(SdkResult result) {
        this.result = result;
        notifyAll();
    }
}
