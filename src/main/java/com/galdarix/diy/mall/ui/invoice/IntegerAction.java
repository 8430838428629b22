/*
 * RxJava callback that casts each emitted value to Integer and hands it, with the stored activity,
 * to InvoiceActivity.onInvoiceSaved; a non-Integer value throws ClassCastException.
 */
package com.galdarix.diy.mall.ui.invoice;

import rx.functions.Action1;

final class IntegerAction implements Action1 {
  private final InvoiceActivity activity;

  private IntegerAction(InvoiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvoiceActivity activity) {
    return new IntegerAction(activity);
  }

  @Override
  public void call(Object p0) {
    InvoiceActivity.onInvoiceSaved(activity, (Integer) p0);
  }
}
