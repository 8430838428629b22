/*
 * Sends each error item from an RxJava stream to presenter.onServerError; an item that is not a
 * Throwable fails the cast.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import rx.functions.Action1;

final class PresenterThrowableConsumer implements Action1 {
  private final GoodsDetailPresenter presenter;

  private PresenterThrowableConsumer(GoodsDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(GoodsDetailPresenter presenter) {
    return new PresenterThrowableConsumer(presenter);
  }

  @Override public void call(Object o) {
    presenter.onServerError(((Throwable) o));
  }
}
