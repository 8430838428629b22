package com.galdarix.diy.util;

import org.greenrobot.greendao.query.Query;

import rx.Observable;
import rx.Subscriber;

/**
 * Hands each query that the store emits on to the subscriber of a QueryObservable.
 */
final class ValueSubscribeFactory implements Observable.OnSubscribe<Query> {
    private final Observable<? extends Query> queries;

    private ValueSubscribeFactory(Observable<? extends Query> queries) {
        this.queries = queries;
    }

    static <T> Observable.OnSubscribe<Query> createFor(Observable<Query<T>> queries) {
        return new ValueSubscribeFactory(queries);
    }

    @Override
    public void call(Subscriber<? super Query> subscriber) {
        queries.unsafeSubscribe(subscriber);
    }
}
