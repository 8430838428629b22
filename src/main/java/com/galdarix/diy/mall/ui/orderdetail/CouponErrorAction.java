/*
 * Error callback for the available-coupon request in getMineAvailableEcouponList: it casts the Rx
 * error to Throwable and passes it to the container view's handleMessage.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import rx.functions.Action1;

final class CouponErrorAction implements Action1 {
    private final OrderDetailPresenter presenter;

    private CouponErrorAction(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderDetailPresenter presenter) {
        return new CouponErrorAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.containerView.handleMessage((Throwable) object);
    }
}
