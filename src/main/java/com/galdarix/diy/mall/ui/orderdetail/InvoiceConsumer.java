/*
 * Action1 that forwards each emitted InvoiceModel, together with the presenter captured at
 * creation, to OrderDetailPresenter.onInvoiceLoaded.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.mall.data.model.InvoiceModel;

import rx.functions.Action1;

final class InvoiceConsumer implements Action1 {

    private final OrderDetailPresenter presenter;

    private InvoiceConsumer(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        // An emitted value of any other type causes a ClassCastException here rather than in the
        // presenter.
        OrderDetailPresenter.onInvoiceLoaded(presenter, (InvoiceModel) o);
    }

    public static Action1 create(OrderDetailPresenter presenter) {
        return new InvoiceConsumer(presenter);
    }
}
