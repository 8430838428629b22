/*
 * Shared stateless RxJava map step that casts its input to JsonPathDocument and returns whatever
 * InvoiceActivity.readSavedInvoiceId yields for it.
 */
package com.galdarix.diy.mall.ui.invoice;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Func1;

final class ResultMapFunc2 implements Func1 {
  private static final ResultMapFunc2 instance = new ResultMapFunc2();

  private ResultMapFunc2() {}

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return InvoiceActivity.readSavedInvoiceId((JsonPathDocument) p0);
  }
}
