/*
 * Turns greenDAO queries into RxJava streams that run again whenever the caller reports a change
 * to a table they watch. Callers push changed table names through invalidateTables. Each observe
 * method builds a stream that filters those names against its watched tables, maps every match
 * back to the same query, runs the query on the scheduler, and flattens the result into a list,
 * one row, or one row with a default. Nothing here detects writes, so invalidateTable or
 * invalidateTables must be called after each write for subscribers to see fresh data.
 */
package com.galdarix.diy.util;

import android.support.annotation.NonNull;

import org.greenrobot.greendao.query.Query;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ReactiveQueryStore {

    /**
     * Every stream shares this subject. A PublishSubject does not replay, so an invalidation sent
     * before a stream subscribes is never seen by that stream.
     */
    private final PublishSubject<Set<String>> invalidations = PublishSubject.create();
    /**
     * Queries run here; the no-argument constructor keeps the IO scheduler.
     */
    private Scheduler scheduler = Schedulers.io();

    public ReactiveQueryStore() {
    }

    public ReactiveQueryStore(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    private <T> Observable<List<T>> createListObservable(Func1<Set<String>, Boolean> tablesFilter,
                                                         Query<T> query) {
        Observable<Query<T>> tObservable = buildQueryObservable(tablesFilter, query);
        return new QueryObservable(ListSubscribeFactory.createFor(tObservable)).mapToList();
    }

    public <T> Observable<List<T>> observeListByTables(@NonNull Set<String> tables, @NonNull Query<T> query) {
        return createListObservable(tablesFilter(tables), query);
    }

    public <T> Observable<List<T>> observeListByTable(@NonNull String tables, @NonNull Query<T> query) {
        return observeListByTables(Collections.singleton(tables), query);
    }

    private <T> Observable<T> createSingleObservable(Func1<Set<String>, Boolean> tablesFilter,
                                                     Query<T> query, T defaultValue) {
        Observable<Query<T>> tObservable = buildQueryObservable(tablesFilter, query);
        return new QueryObservable(ValueSubscribeFactory.createFor(tObservable)).mapToOneOrDefault(defaultValue);
    }

    public <T> Observable<T> observeSingleByTables(@NonNull Set<String> tables, @NonNull Query<T> query, T defaultValue) {
        return createSingleObservable(tablesFilter(tables), query, defaultValue);
    }

    public <T> Observable<T> observeSingleByTable(@NonNull String tables, @NonNull Query<T> query, T defaultValue) {
        return observeSingleByTables(Collections.singleton(tables), query, defaultValue);
    }

    private <T> Observable<T> createObservable(Func1<Set<String>, Boolean> tablesFilter,
                                               Query<T> query) {
        Observable<Query<T>> tObservable = buildQueryObservable(tablesFilter, query);
        return new QueryObservable(FirstSubscribeFactory.createFor(tObservable)).mapToOne();
    }

    public <T> Observable<T> observeByTables(@NonNull Set<String> tables, @NonNull Query<T> query) {
        return createObservable(tablesFilter(tables), query);
    }

    public <T> Observable<T> observeByTable(@NonNull String tables, @NonNull Query<T> query) {
        return observeByTables(Collections.singleton(tables), query);
    }

    // Maps every matching table invalidation to the given query.
    private <T> Observable<Query<T>> buildQueryObservable(
            Func1<Set<String>, Boolean> tablesFilter, Query<T> query) {
        // startWith emits the query once at the start, so each subscriber gets a first result
        // without waiting for an invalidation. onBackpressureLatest keeps only the newest pending
        // query, so a burst of invalidations during a running query collapses into one extra run.
        // For example, a stream watching {"user"} runs again on invalidateTables({"order","user"})
        // but not on {"order"}.
        return invalidations
                .filter(tablesFilter)
                .map(TablesToQuery.createFor(query))
                .onBackpressureLatest()
                .startWith(query)
                .observeOn(scheduler)
                .onBackpressureLatest();
    }

    private Func1<Set<String>, Boolean> tablesFilter(Set<String> tables) {
        return TablesFilter.createFor(tables);
    }

    public void invalidateTables(@NonNull Set<String> tables) {
        invalidations.onNext(tables);
    }

    public void invalidateTable(@NonNull String table) {
        invalidateTables(Collections.singleton(table));
    }

    static class QueryObservable extends Observable<Query> {

        protected QueryObservable(OnSubscribe<Query> onSubscribe) {
            super(onSubscribe);
        }

        public <T> Observable<List<T>> mapToList() {
            return flatMap(ListResultMapper.getInstance());
        }

        public <T> Observable<T> mapToOne() {
            return flatMap(SingleResultMapper.createFor(this));
        }

        public <T> Observable<T> mapToOneOrDefault(T defaultValue) {
            return flatMap(DefaultValueMapper.createForValue(this, defaultValue));
        }

        <T> T fetchValue(Query<T> observable) {
            // greenDAO's unique() yields null when no row matches and throws when more than one
            // matches. forCurrentThread gives a copy of the query that can be used on the
            // scheduler thread rather than on the thread that built it.
            return observable.forCurrentThread().unique();
        }

        <T> T fetchValueOrDefault(Query<T> observable, T defaultValue) {
            T t = fetchValue(observable);
            return t != null ? t : defaultValue;
        }
    }
}
