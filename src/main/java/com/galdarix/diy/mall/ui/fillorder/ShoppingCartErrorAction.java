/*
 * Error callback for the cart-based order prebuild: it casts the RxJava error to Throwable and
 * passes it to the view's handleMessage, as ErrorHandleAction does.
 */
package com.galdarix.diy.mall.ui.fillorder;

import rx.functions.Action1;

final class ShoppingCartErrorAction implements Action1 {

    private final FillOrderPresenter presenter;

    private ShoppingCartErrorAction(FillOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FillOrderPresenter presenter) {
        return new ShoppingCartErrorAction(presenter);
    }

    @Override public void call(Object o) {
        presenter.view.handleMessage((Throwable) o);
    }
}
