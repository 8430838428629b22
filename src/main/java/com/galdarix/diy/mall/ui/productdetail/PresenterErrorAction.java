package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

/**
 * Raw Action1 adapter routing a Throwable to onCommentsError; distinct from
 * PresenterFailureAction, which calls onCreateTopicError instead.
 */
final class PresenterErrorAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private PresenterErrorAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new PresenterErrorAction(presenter);
  }

  @Override public void call(Object p1) {
    presenter.onCommentsError((Throwable) p1);
  }
}
