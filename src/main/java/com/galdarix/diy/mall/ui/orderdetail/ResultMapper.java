/*
 * Func1 that maps each IntentEvent to whatever OrderDetailActivity.mapIntentEvent returns for the
 * activity captured at creation.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.event.IntentEvent;

import rx.functions.Func1;

final class ResultMapper implements Func1 {

    private final OrderDetailActivity activity;

    private ResultMapper(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        // Input that is not an IntentEvent fails here with ClassCastException.
        return OrderDetailActivity.mapIntentEvent(activity, (IntentEvent) o);
    }

    public static Func1 create(OrderDetailActivity activity) {
        return new ResultMapper(activity);
    }
}
