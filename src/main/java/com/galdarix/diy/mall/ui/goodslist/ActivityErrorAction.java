/*
 * Adapts an RxJava Action1 callback to the activity: each emitted payload is cast to PayloadEvent
 * and passed to onPayloadEvent, so a payload of any other type throws ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodslist;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Action1;

final class ActivityErrorAction implements Action1 {
    private final GoodsListActivity activity;

    private ActivityErrorAction(GoodsListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GoodsListActivity activity) {
        return new ActivityErrorAction(activity);
    }

    @Override
    public void call(Object payload) {
        activity.onPayloadEvent((PayloadEvent) payload);
    }
}
