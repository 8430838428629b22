/*
 * Error callback of getMineAvailableEcouponList that casts the failure to Throwable and hands it
 * to the view's handleMessage.
 */
package com.galdarix.diy.mall.ui.coupon;

import rx.functions.Action1;

final class ShowEcouponErrorAction implements Action1 {
  private final CouponPresenter presenter;

  private ShowEcouponErrorAction(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPresenter presenter) {
    return new ShowEcouponErrorAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.view.handleMessage((Throwable) o);
  }
}
