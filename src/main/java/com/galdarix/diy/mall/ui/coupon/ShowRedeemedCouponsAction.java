/*
 * Success callback of getCouponList that passes the list parsed by ParseRedeemedCouponsFunc, as a
 * raw List, to the view's showCouponList.
 */
package com.galdarix.diy.mall.ui.coupon;

import java.util.List;

import rx.functions.Action1;

final class ShowRedeemedCouponsAction implements Action1 {
  private final CouponPresenter presenter;

  private ShowRedeemedCouponsAction(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPresenter presenter) {
    return new ShowRedeemedCouponsAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.view.showCouponList((List) o);
  }
}
