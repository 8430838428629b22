/*
 * RxJava callback holding one activity: it casts each emitted value to Throwable and passes both
 * to InvoiceActivity.showLoadError.
 */
package com.galdarix.diy.mall.ui.invoice;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
  private final InvoiceActivity activity;

  private ErrorAction(InvoiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvoiceActivity activity) {
    return new ErrorAction(activity);
  }

  @Override
  public void call(Object p0) {
    InvoiceActivity.showLoadError(activity, (Throwable) p0);
  }
}
