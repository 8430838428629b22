/*
 * Adapts an RxJava Action1 error callback to OrderDetailPresenter.onError, passing along the
 * presenter captured at creation.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import rx.functions.Action1;

final class ErrorAction implements Action1 {

    private final OrderDetailPresenter presenter;

    private ErrorAction(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        // The cast fails with ClassCastException if the emitted value is not a Throwable.
        OrderDetailPresenter.onError(presenter, (Throwable) o);
    }

    public static Action1 create(OrderDetailPresenter presenter) {
        return new ErrorAction(presenter);
    }
}
