/*
 * Success callback for the available-coupon request: it receives the list built by
 * CouponListMapper and hands it to the container view through getCouponList. The cast is
 * unchecked, so it relies on that mapper running first.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.mall.data.model.CouponModel;

import java.util.List;

import rx.functions.Action1;

final class CouponListAction implements Action1 {
    private final OrderDetailPresenter presenter;

    private CouponListAction(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(OrderDetailPresenter presenter) {
        return new CouponListAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.containerView.getCouponList((List<CouponModel>) object);
    }
}
