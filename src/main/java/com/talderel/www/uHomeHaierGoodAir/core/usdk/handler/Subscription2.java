/*
 * Cancellable handle for a Subscriber: register adds it to the caller's list, and the returned
 * cancel removes the first matching entry from that same list.
 */
package com.talderel.www.uHomeHaierGoodAir.core.usdk.handler;

import java.util.List;

/**
 * 订阅
 */
public abstract class Subscription2 {
    /**
     * 取消订阅
     */
    public abstract void cancel();

    static Subscription2 register(final List<Subscriber> subscribers, final Subscriber subscriber) {
        subscribers.add(subscriber);
        return new Subscription2() {
            @Override
            public void cancel() {
                subscribers.remove(subscriber);
            }
        };
    }
}
