/*
 * Action1 that passes each emitted PayloadEvent, with the activity captured at creation, to
 * OrderDetailActivity.onPayloadEvent.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Action1;

final class ItemConsumer implements Action1 {

    private final OrderDetailActivity activity;

    private ItemConsumer(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // An emission that is not a PayloadEvent fails here with ClassCastException.
        OrderDetailActivity.onPayloadEvent(activity, (PayloadEvent) o);
    }

    public static Action1 create(OrderDetailActivity activity) {
        return new ItemConsumer(activity);
    }
}
