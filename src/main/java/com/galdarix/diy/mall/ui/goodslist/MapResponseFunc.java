/*
 * RxJava Func1 mapping step that casts each payload to IntentEvent and returns the result of the
 * activity's mapIntentEvent; other payload types throw ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodslist;

import com.galdarix.diy.event.IntentEvent;

import rx.functions.Func1;

final class MapResponseFunc implements Func1 {
    private final GoodsListActivity activity;

    private MapResponseFunc(GoodsListActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(GoodsListActivity activity) {
        return new MapResponseFunc(activity);
    }

    @Override
    public Object call(Object payload) {
        return activity.mapIntentEvent((IntentEvent) payload);
    }
}
