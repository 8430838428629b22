/*
 * Success callback for exchangeCoupon: it shows the returned String as a message with the flag
 * false, then calls the view's exchangeCoupon.
 */
package com.galdarix.diy.mall.ui.coupon;

import rx.functions.Action1;

final class ExchangeCouponAction implements Action1 {
  private final CouponPresenter presenter;

  private ExchangeCouponAction(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(CouponPresenter presenter) {
    return new ExchangeCouponAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.view.handleMessage((String) o, false);

    presenter.view.exchangeCoupon();
  }
}
