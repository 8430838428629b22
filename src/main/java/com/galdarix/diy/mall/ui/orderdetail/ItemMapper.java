/*
 * Func1 that maps each PayloadEvent through OrderDetailActivity.mapPayloadEvent for the captured
 * activity, returning whatever that method produces as the next stream value.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Func1;

final class ItemMapper implements Func1 {

    private final OrderDetailActivity activity;

    private ItemMapper(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        // The cast fails with ClassCastException on any other input type.
        return OrderDetailActivity.mapPayloadEvent(activity, (PayloadEvent) o);
    }

    public static Func1 create(OrderDetailActivity activity) {
        return new ItemMapper(activity);
    }
}
