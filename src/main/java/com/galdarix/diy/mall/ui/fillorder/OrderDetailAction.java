/*
 * Success callback for the order prebuilt from a package: it passes the whole response document to
 * the view's showOrderDetail unparsed, so all field reads happen in the view.
 */
package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Action1;

final class OrderDetailAction implements Action1 {

    private final FillOrderPresenter presenter;

    private OrderDetailAction(FillOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FillOrderPresenter presenter) {
        return new OrderDetailAction(presenter);
    }

    @Override public void call(Object o1) {
        presenter.view.showOrderDetail((JsonPathDocument) o1
        );
    }
}
