/*
 * Action1 that forwards each emitted EmptyEvent, with the captured activity, to
 * OrderDetailActivity.onEmptyEvent.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.event.EmptyEvent;

import rx.functions.Action1;

final class OrderConsumer implements Action1 {

    private final OrderDetailActivity activity;

    private OrderConsumer(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // Emissions must be EmptyEvent instances; anything else throws ClassCastException at this
        // cast.
        OrderDetailActivity.onEmptyEvent(activity, (EmptyEvent) o);
    }

    public static Action1 create(OrderDetailActivity activity) {
        return new OrderConsumer(activity);
    }
}
