/*
 * A stateless flatMap function, kept as one shared instance, that runs a greenDAO query and emits
 * all its rows as a single List.
 */
package com.galdarix.diy.util;

import org.greenrobot.greendao.query.Query;

import rx.Observable;
import rx.functions.Func1;

final class ListResultMapper implements Func1 {

    private static final ListResultMapper INSTANCE = new ListResultMapper();

    private ListResultMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object query) {
        // A query with no rows still emits one empty list.
        return Observable.from(((Query) query).forCurrentThread().list()).toList();
    }
}
