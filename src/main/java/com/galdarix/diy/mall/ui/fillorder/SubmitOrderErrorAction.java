/*
 * Error callback for order submission: it casts the RxJava error to Throwable and gives it to the
 * view's handleMessage, so a failed createOrder never reaches gotoPay.
 */
package com.galdarix.diy.mall.ui.fillorder;

import rx.functions.Action1;

final class SubmitOrderErrorAction implements Action1 {

    private final FillOrderPresenter presenter;

    private SubmitOrderErrorAction(FillOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FillOrderPresenter presenter) {
        return new SubmitOrderErrorAction(presenter);
    }

    @Override public void call(Object o) {
        presenter.view.handleMessage((Throwable) o);
    }
}
