/*
 * Success callback of getCouponByShopAndUser that passes the list produced by ParseCouponFunc, as
 * a raw List, to the view's showCouponList.
 */
package com.galdarix.diy.mall.ui.coupon;

import java.util.List;

import rx.functions.Action1;

final class ShowMineCouponsAction implements Action1 {
  private final CouponPresenter presenter;

  private ShowMineCouponsAction(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPresenter presenter) {
    return new ShowMineCouponsAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.view.showCouponList((List) o);
  }
}
