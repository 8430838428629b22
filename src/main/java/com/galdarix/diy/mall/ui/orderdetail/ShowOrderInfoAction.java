/*
 * Success callback for getOrderInfo that passes the OrderDetailInfo from parseOrderInfo to the
 * view's showOrderInfo; the unchecked cast relies on the map step having run first.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import rx.functions.Action1;

final class ShowOrderInfoAction implements Action1 {
    private final OrderDetailPresenter presenter;

    private ShowOrderInfoAction(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderDetailPresenter presenter) {
        return new ShowOrderInfoAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.containerView.showOrderInfo((OrderDetailPresenter.OrderDetailInfo) object);
    }
}
