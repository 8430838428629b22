/*
 * Sends each error item from an RxJava stream to presenter.onSelectProductError; an item that is
 * not a Throwable fails the cast with ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import rx.functions.Action1;

final class PresenterErrorConsumer implements Action1 {
  private final GoodsDetailPresenter presenter;

  private PresenterErrorConsumer(GoodsDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(GoodsDetailPresenter presenter) {
    return new PresenterErrorConsumer(presenter);
  }

  @Override public void call(Object o) {
    presenter.onSelectProductError(((Throwable) o));
  }
}
