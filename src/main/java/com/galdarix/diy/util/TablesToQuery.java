package com.galdarix.diy.util;

import org.greenrobot.greendao.query.i;

import rx.functions.Func1;

/**
 * Ignores the invalidated table set and always returns the query it was built with.
 */
final class TablesToQuery implements Func1 {

    private final i query;

    private TablesToQuery(i query) {
        this.query = query;
    }


    public static Func1 createFor(i query) {
        return new TablesToQuery(query);
    }

    @Override
    public Object call(Object o) {
        return query;
    }
}
