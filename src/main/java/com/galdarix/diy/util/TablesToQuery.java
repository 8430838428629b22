/*
 * Turns each matching invalidation into a new run by ignoring the table names and always emitting
 * the query it was created with.
 */
package com.galdarix.diy.util;

import org.greenrobot.greendao.query.Query;

import rx.functions.Func1;

final class TablesToQuery implements Func1 {

    private final Query query;

    private TablesToQuery(Query query) {
        this.query = query;
    }


    public static Func1 createFor(Query query) {
        return new TablesToQuery(query);
    }

    @Override
    public Object call(Object o) {
        return query;
    }
}
