/*
 * Stateless, so one shared instance serves all callers; each value is cast to Throwable and given
 * to ProductDetailActivity.logError.
 */
package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
  private static final ErrorLogAction INSTANCE = new ErrorLogAction();

  private ErrorLogAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object p1) {
    ProductDetailActivity.logError((Throwable) p1);
  }
}
