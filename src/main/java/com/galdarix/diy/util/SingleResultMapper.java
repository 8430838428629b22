/*
 * A flatMap function that runs a query through its owning QueryObservable's fetchValue and emits
 * the single row found as a one-item Observable.
 */
package com.galdarix.diy.util;

import org.greenrobot.greendao.query.Query;

import rx.Observable;
import rx.functions.Func1;

final class SingleResultMapper implements Func1 {

    private final ReactiveQueryStore.QueryObservable observable;

    private SingleResultMapper(ReactiveQueryStore.QueryObservable observable) {
        this.observable = observable;
    }

    public static Func1 createFor(ReactiveQueryStore.QueryObservable observable) {
        return new SingleResultMapper(observable);
    }

    @Override
    public Object call(Object query) {
        // When no row matches, the emitted item is null.
        return Observable.just(observable.fetchValue((Query) query));
    }
}
