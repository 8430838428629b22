/*
 * RxJava Func1 mapping step that casts each payload to PayloadEvent and returns whatever the
 * activity's mapPayloadEvent produces; other payload types throw ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodslist;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Func1;

final class MapErrorFunc implements Func1 {
    private final GoodsListActivity activity;

    private MapErrorFunc(GoodsListActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(GoodsListActivity activity) {
        return new MapErrorFunc(activity);
    }

    @Override
    public Object call(Object payload) {
        return activity.mapPayloadEvent((PayloadEvent) payload);
    }
}
