/*
 * Success callback for the coupon request: it receives the list built by CouponListFunc and hands
 * it to the view's getCouponList; a value that is not a List fails the cast with a
 * ClassCastException.
 */
package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.mall.data.model.CouponModel;

import java.util.List;

import rx.functions.Action1;

final class CouponListAction implements Action1 {

    private final FillOrderPresenter presenter;

    private CouponListAction(FillOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FillOrderPresenter presenter) {
        return new CouponListAction(presenter);
    }

    @Override public void call(Object o) {
        presenter.view.getCouponList((List<CouponModel>) o);
    }
}
