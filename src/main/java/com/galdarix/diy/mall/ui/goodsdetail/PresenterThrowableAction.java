/*
 * Sends each error item from an RxJava stream to presenter.onTopicsError; an item that is not a
 * Throwable fails the cast.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import rx.functions.Action1;

final class PresenterThrowableAction implements Action1 {
  private final GoodsDetailPresenter presenter;

  private PresenterThrowableAction(GoodsDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(GoodsDetailPresenter presenter) {
    return new PresenterThrowableAction(presenter);
  }

  @Override public void call(Object o) {
    presenter.onTopicsError(((Throwable) o));
  }
}
