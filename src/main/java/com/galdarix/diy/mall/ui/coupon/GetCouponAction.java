/*
 * Success callback for getCoupon: it shows the returned String with the flag false, then calls
 * view.getCoupon with the position captured when the request was made, so 3 stays 3.
 */
package com.galdarix.diy.mall.ui.coupon;

import rx.functions.Action1;

final class GetCouponAction implements Action1 {
  private final CouponPresenter presenter;

  private final int position;

  private GetCouponAction(CouponPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  public static Action1 create(CouponPresenter presenter, int position) {
    return new GetCouponAction(presenter, position);
  }

  @Override
  public void call(Object o) {
    presenter.view.handleMessage((String) o, false);

    presenter.view.getCoupon(position);
  }
}
