package com.galdarix.uhome.base.sequence;

import java.util.concurrent.atomic.AtomicInteger;

/** Serial numbers that match requests to their responses. */
public class SequenceGenerator {
    private static final SequenceGenerator INSTANCE = new SequenceGenerator();
    private final AtomicInteger sn = new AtomicInteger(1);

    public static SequenceGenerator getInstance() {
        return INSTANCE;
    }

    public int nextSn() {
        int v = sn.getAndIncrement();
        if (v == Integer.MAX_VALUE) {
            sn.set(1);
        }
        return v;
    }
}
