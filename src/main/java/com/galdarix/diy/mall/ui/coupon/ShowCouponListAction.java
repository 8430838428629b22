/*
 * Success callback of getCouponMineList that passes the parsed and flag-marked list, as a raw
 * List, to the view's showCouponList.
 */
package com.galdarix.diy.mall.ui.coupon;

import java.util.List;

import rx.functions.Action1;

final class ShowCouponListAction implements Action1 {
  private final CouponPresenter presenter;

  private ShowCouponListAction(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPresenter presenter) {
    return new ShowCouponListAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.view.showCouponList((List) o);
  }
}
