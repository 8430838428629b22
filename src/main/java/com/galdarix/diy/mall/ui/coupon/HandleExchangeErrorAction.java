/*
 * Error callback for exchangeCoupon that casts the emitted failure to Throwable and hands it to
 * the view's handleMessage overload for errors.
 */
package com.galdarix.diy.mall.ui.coupon;

import rx.functions.Action1;

final class HandleExchangeErrorAction implements Action1 {
  private final CouponPresenter presenter;

  private HandleExchangeErrorAction(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPresenter presenter) {
    return new HandleExchangeErrorAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.view.handleMessage((Throwable) o);
  }
}
