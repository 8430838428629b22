package com.galdarix.diy.mall.ui.orderdetail;

import java.util.List;

import rx.functions.Action1;

/**
 * Forwards each emitted List to the presenter together with the amount, key and time window
 * captured when this action was created.
 */
final class ListLoadAction implements Action1 {

    private final OrderDetailPresenter presenter;
    private final float amount;
    private final String key;
    private final long startTime;
    private final long endTime;

    private ListLoadAction(OrderDetailPresenter presenter, float amount, String key,
                           long startTime, long endTime) {
        this.presenter = presenter;
        this.amount = amount;
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void call(Object o) {
        // The raw Action1 takes Object, so a non-List emission fails here with a
        // ClassCastException.
        OrderDetailPresenter.onAddressesLoaded(presenter, amount, key, startTime, endTime, (List) o);
    }

    public static Action1 create(OrderDetailPresenter presenter, float amount, String key,
                                 long startTime, long endTime) {
        return new ListLoadAction(presenter, amount, key, startTime, endTime);
    }
}
