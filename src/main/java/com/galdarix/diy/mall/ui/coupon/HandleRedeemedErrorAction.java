/*
 * Error callback for getCouponList that casts the emitted failure to Throwable and forwards it
 * unchanged to the view's handleMessage.
 */
package com.galdarix.diy.mall.ui.coupon;

import rx.functions.Action1;

final class HandleRedeemedErrorAction implements Action1 {
  private final CouponPresenter presenter;

  private HandleRedeemedErrorAction(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPresenter presenter) {
    return new HandleRedeemedErrorAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.view.handleMessage((Throwable) o);
  }
}
