/*
 * Raw Rx Action1 adapter that routes a Throwable to onTopicsError, not to onCommentsError or
 * onCreateTopicError.
 */
package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

final class PresenterThrowableAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private PresenterThrowableAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new PresenterThrowableAction(presenter);
  }

  /**
   * A non-Throwable item fails at this cast.
   */
  @Override public void call(Object p1) {
    presenter.onTopicsError((Throwable) p1);
  }
}
