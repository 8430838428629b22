package com.galdarix.uhome.trace.report;

import com.galdarix.library.common.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chain tracing of business flows. Tracers and reporters are registered per business name; with
 * none registered (as in this app) the SDK's trace points are skipped and report only logs.
 */
public class TraceManager {
    private static final TraceManager INSTANCE = new TraceManager();
    private final ConcurrentHashMap<String, Tracer> tracers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, TraceReporter> reporters = new ConcurrentHashMap<>();

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    public void registerTracer(String business, Tracer tracer) {
        tracers.put(business, tracer);
    }

    public void registerReporter(String business, TraceReporter reporter) {
        reporters.put(business, reporter);
    }

    public Tracer getTracer(String business) {
        return tracers.get(business);
    }

    public TraceReporter getReporter(String business) {
        return reporters.get(business);
    }

    public boolean isEnabled() {
        return !tracers.isEmpty() || !reporters.isEmpty();
    }

    public void report(Map<String, String> values) {
        Logger.debug("trace report %s", values);
    }
}
