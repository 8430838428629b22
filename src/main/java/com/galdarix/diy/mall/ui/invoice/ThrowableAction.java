/*
 * RxJava callback holding one activity: it casts each emitted value to Throwable and forwards both
 * to InvoiceActivity.showSaveError.
 */
package com.galdarix.diy.mall.ui.invoice;

import rx.functions.Action1;

final class ThrowableAction implements Action1 {
  private final InvoiceActivity activity;

  private ThrowableAction(InvoiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvoiceActivity activity) {
    return new ThrowableAction(activity);
  }

  @Override
  public void call(Object p0) {
    InvoiceActivity.showSaveError(activity, (Throwable) p0);
  }
}
