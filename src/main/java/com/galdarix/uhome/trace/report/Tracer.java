package com.galdarix.uhome.trace.report;

import com.galdarix.uhome.trace.api.TraceNode;

/** Records the steps of an API call for one traced business. */
public interface Tracer {
    void traceApiCall(TraceNode node);

    void traceApiReturn(TraceNode node);

    void traceDataStart(TraceNode node);

    void traceDataEnd(TraceNode node);
}
