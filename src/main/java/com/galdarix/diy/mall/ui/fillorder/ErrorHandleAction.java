/*
 * Error callback for the package-based order-detail request: it casts the RxJava error to
 * Throwable and passes it to the view's handleMessage.
 */
package com.galdarix.diy.mall.ui.fillorder;

import rx.functions.Action1;

final class ErrorHandleAction implements Action1 {

    private final FillOrderPresenter presenter;

    private ErrorHandleAction(FillOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FillOrderPresenter presenter) {
        return new ErrorHandleAction(presenter);
    }

    @Override public void call(Object o) {
        presenter.view.handleMessage((Throwable) o);
    }
}
