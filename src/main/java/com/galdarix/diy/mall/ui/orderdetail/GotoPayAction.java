/*
 * Success callback of createOrder. It reads the new order id from $.data.orderId in the response
 * and calls the view's gotoPay with that id, plus the settle number and amount captured when the
 * action was built.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Action1;

final class GotoPayAction implements Action1 {
    private final OrderDetailPresenter presenter;
    private final String orderNo;
    private final float payMoney;

    private GotoPayAction(OrderDetailPresenter presenter, String orderNo, float payMoney) {
        this.presenter = presenter;
        this.orderNo = orderNo;
        this.payMoney = payMoney;
    }

    /**
     * orderNo here receives settleNo and payMoney receives amount, as passed by createOrder.
     */
    public static Action1 create(
            OrderDetailPresenter presenter, String orderNo, float payMoney) {
        return new GotoPayAction(presenter, orderNo, payMoney);
    }

    @Override
    public void call(Object object) {
        String orderId = ((JsonPathDocument) object).readStringAt("$.data.orderId");
        // Arguments go in the order order id, settle number, amount.
        presenter.containerView.gotoPay(orderId, orderNo, payMoney);
    }
}
