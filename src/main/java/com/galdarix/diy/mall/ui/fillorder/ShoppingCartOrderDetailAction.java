/*
 * Success callback for the order prebuilt from the shopping cart: it passes the response document
 * unchanged to the view's showOrderDetail, the same entry point the package-based path uses.
 */
package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Action1;

final class ShoppingCartOrderDetailAction implements Action1 {

    private final FillOrderPresenter presenter;

    private ShoppingCartOrderDetailAction(FillOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FillOrderPresenter presenter) {
        return new ShoppingCartOrderDetailAction(presenter);
    }

    @Override public void call(Object o1) {
        presenter.view.showOrderDetail((JsonPathDocument) o1
        );
    }
}
