package com.galdarix.uhome.trace.report;

import com.galdarix.uhome.trace.api.TraceNode;

/** Reports the points of one traced business flow. */
public interface TraceReporter {
    void start(TraceNode node);

    void onStart(TraceNode node);

    void onError(TraceNode node);

    void complete(TraceNode node);
}
