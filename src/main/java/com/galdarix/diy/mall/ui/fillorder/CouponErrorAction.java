/*
 * Error callback for the available-coupon request: it casts the RxJava error to Throwable and
 * passes it to the presenter's view through handleMessage.
 */
package com.galdarix.diy.mall.ui.fillorder;

import rx.functions.Action1;

final class CouponErrorAction implements Action1 {

    private final FillOrderPresenter presenter;

    private CouponErrorAction(FillOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FillOrderPresenter presenter) {
        return new CouponErrorAction(presenter);
    }

    @Override public void call(Object o) {
        presenter.view.handleMessage((Throwable) o);
    }
}
