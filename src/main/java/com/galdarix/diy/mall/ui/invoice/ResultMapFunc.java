/*
 * Stateless RxJava map step shared as a single instance: it casts the input to JsonPathDocument
 * and returns the result of InvoiceActivity.readInvoice.
 */
package com.galdarix.diy.mall.ui.invoice;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Func1;

final class ResultMapFunc implements Func1 {
  private static final ResultMapFunc instance = new ResultMapFunc();

  private ResultMapFunc() {}

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object p0) {
    return InvoiceActivity.readInvoice((JsonPathDocument) p0);
  }
}
