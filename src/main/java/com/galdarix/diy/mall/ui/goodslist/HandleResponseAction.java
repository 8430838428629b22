/*
 * Adapts an RxJava Action1 to the activity: each payload is cast to IntentEvent and handed to
 * onIntentEvent, so a payload of another type throws ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodslist;

import com.galdarix.diy.event.IntentEvent;

import rx.functions.Action1;

final class HandleResponseAction implements Action1 {
    private final GoodsListActivity activity;

    private HandleResponseAction(GoodsListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GoodsListActivity activity) {
        return new HandleResponseAction(activity);
    }

    @Override
    public void call(Object payload) {
        activity.onIntentEvent((IntentEvent) payload);
    }
}
