/*
 * Success callback for the default-invoice lookup: it turns the InvoiceModel from InvoiceDataFunc
 * into an InvoiceActivity.InvoiceData holding the personal invoice's id and e-invoice type, and
 * passes it to the view.
 */
package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.mall.data.model.InvoiceModel;
import com.galdarix.diy.mall.ui.invoice.InvoiceActivity;

import rx.functions.Action1;

final class InvoiceDataAction implements Action1 {

    private final FillOrderPresenter presenter;

    private InvoiceDataAction(FillOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FillOrderPresenter presenter) {
        return new InvoiceDataAction(presenter);
    }

    @Override public void call(Object o) {
        InvoiceModel model = (InvoiceModel) o;
        // A null model, from a response without eInvoice, or a missing personal entry means
        // setInvoiceData is not called and the view keeps whatever invoice it had.
        if (model != null && model.getPersonal() != null) {
            InvoiceActivity.InvoiceData data = new InvoiceActivity.InvoiceData();
            data.setId(model.getPersonal().getId());
            data.setType(model.getPersonal().geteInvoiceType());
            presenter.view.setInvoiceData(data);
        }
    }
}
