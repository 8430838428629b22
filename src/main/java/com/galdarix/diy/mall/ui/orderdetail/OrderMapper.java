/*
 * Func1 that converts each EmptyEvent into the value returned by OrderDetailActivity.mapEmptyEvent
 * for the activity captured at creation.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.event.EmptyEvent;

import rx.functions.Func1;

final class OrderMapper implements Func1 {

    private final OrderDetailActivity activity;

    private OrderMapper(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        // Other input types fail at this cast with ClassCastException.
        return OrderDetailActivity.mapEmptyEvent(activity, (EmptyEvent) o);
    }

    public static Func1 create(OrderDetailActivity activity) {
        return new OrderMapper(activity);
    }
}
