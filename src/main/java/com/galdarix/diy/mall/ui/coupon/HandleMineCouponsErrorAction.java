/*
 * Error callback for getCouponByShopAndUser that casts the failure to Throwable and forwards it to
 * view.handleMessage, like the other error actions in this package.
 */
package com.galdarix.diy.mall.ui.coupon;

import rx.functions.Action1;

final class HandleMineCouponsErrorAction implements Action1 {
  private final CouponPresenter presenter;

  private HandleMineCouponsErrorAction(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPresenter presenter) {
    return new HandleMineCouponsErrorAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.view.handleMessage((Throwable) o);
  }
}
