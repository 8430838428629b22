/*
 * Success callback of getMineAvailableEcouponList that gives the normalized coupon list from
 * ParseEcouponsFunc to the view's showCouponList.
 */
package com.galdarix.diy.mall.ui.coupon;

import java.util.List;

import rx.functions.Action1;

final class ShowEcouponsAction implements Action1 {
  private final CouponPresenter presenter;

  private ShowEcouponsAction(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPresenter presenter) {
    return new ShowEcouponsAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.view.showCouponList((List) o);
  }
}
