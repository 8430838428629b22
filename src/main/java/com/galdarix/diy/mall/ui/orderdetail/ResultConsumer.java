/*
 * Action1 that forwards each emitted IntentEvent, with the captured activity, to
 * OrderDetailActivity.onIntentEvent.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.event.IntentEvent;

import rx.functions.Action1;

final class ResultConsumer implements Action1 {

    private final OrderDetailActivity activity;

    private ResultConsumer(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // Any other emitted type throws ClassCastException at this cast.
        OrderDetailActivity.onIntentEvent(activity, (IntentEvent) o);
    }

    public static Action1 create(OrderDetailActivity activity) {
        return new ResultConsumer(activity);
    }
}
