/*
 * Error callback of getCoupon that casts the emitted failure to Throwable and forwards it to the
 * view's handleMessage.
 */
package com.galdarix.diy.mall.ui.coupon;

import rx.functions.Action1;

final class ShowPresenterErrorAction implements Action1 {
  private final CouponPresenter presenter;

  private ShowPresenterErrorAction(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPresenter presenter) {
    return new ShowPresenterErrorAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.view.handleMessage((Throwable) o);
  }
}
