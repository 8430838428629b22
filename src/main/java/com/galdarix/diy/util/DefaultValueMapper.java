/*
 * Runs a single-row query through its owning QueryObservable and wraps the row, or the caller's
 * default when the query finds none, in a one-item Observable for flatMap.
 */
package com.galdarix.diy.util;

import org.greenrobot.greendao.query.Query;

import rx.Observable;
import rx.functions.Func1;

final class DefaultValueMapper implements Func1 {

    private final ReactiveQueryStore.QueryObservable observable;
    private final Object defaultValue;

    private DefaultValueMapper(ReactiveQueryStore.QueryObservable observable, Object defaultValue) {
        this.observable = observable;
        this.defaultValue = defaultValue;
    }

    public static Func1 createForValue(ReactiveQueryStore.QueryObservable observable, Object defaultValue) {
        return new DefaultValueMapper(observable, defaultValue);
    }

    @Override
    public Object call(Object query) {
        // The incoming item is the Query that each matching table invalidation re-emits.
        return Observable.just(observable.fetchValueOrDefault((Query) query, defaultValue));
    }
}
