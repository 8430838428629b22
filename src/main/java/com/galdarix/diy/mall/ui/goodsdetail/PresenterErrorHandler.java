/*
 * Sends each error item from an RxJava stream to presenter.handleCartError; a non-Throwable item
 * fails the cast with ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import rx.functions.Action1;

final class PresenterErrorHandler implements Action1 {
  private final GoodsDetailPresenter presenter;

  private PresenterErrorHandler(GoodsDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(GoodsDetailPresenter presenter) {
    return new PresenterErrorHandler(presenter);
  }

  @Override public void call(Object o) {
    presenter.handleCartError(((Throwable) o));
  }
}
