/*
 * RxJava callback that casts each emitted value to InvoiceModel and passes it with the stored
 * activity to InvoiceActivity.showLastInvoice; any other type throws ClassCastException.
 */
package com.galdarix.diy.mall.ui.invoice;

import com.galdarix.diy.mall.data.model.InvoiceModel;

import rx.functions.Action1;

final class InvoiceModelAction implements Action1 {
  private final InvoiceActivity activity;

  private InvoiceModelAction(InvoiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvoiceActivity activity) {
    return new InvoiceModelAction(activity);
  }

  @Override
  public void call(Object p0) {
    InvoiceActivity.showLastInvoice(activity, (InvoiceModel) p0);
  }
}
