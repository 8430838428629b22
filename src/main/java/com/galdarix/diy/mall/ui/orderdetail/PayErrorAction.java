/*
 * Error callback for the createOrder request: it casts the Rx error to Throwable and hands it to
 * the container view's handleMessage, and gotoPay is not called.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import rx.functions.Action1;

final class PayErrorAction implements Action1 {
    private final OrderDetailPresenter presenter;

    private PayErrorAction(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderDetailPresenter presenter) {
        return new PayErrorAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.containerView.handleMessage((Throwable) object);
    }
}
