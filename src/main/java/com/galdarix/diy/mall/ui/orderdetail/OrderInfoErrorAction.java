/*
 * Error callback for the order detail request in getOrderInfo. Network failures and exceptions
 * thrown while mapping the response both arrive here and go to the container view's handleMessage.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import rx.functions.Action1;

final class OrderInfoErrorAction implements Action1 {
    private final OrderDetailPresenter presenter;

    private OrderInfoErrorAction(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderDetailPresenter presenter) {
        return new OrderInfoErrorAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.containerView.handleMessage((Throwable) object);
    }
}
