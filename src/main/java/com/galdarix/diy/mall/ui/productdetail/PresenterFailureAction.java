package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

/**
 * Raw Action1 adapter routing a Throwable to onCreateTopicError, not onCommentsError; keep the two
 * distinct when rewiring subscriptions.
 */
final class PresenterFailureAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private PresenterFailureAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new PresenterFailureAction(presenter);
  }

  @Override public void call(Object p1) {
    presenter.onCreateTopicError((Throwable) p1);
  }
}
