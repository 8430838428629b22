/*
 * Passes each String item from an RxJava stream to presenter.onAddedToCart; an item of another
 * type fails the cast.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import rx.functions.Action1;

final class PresenterStringAction implements Action1 {
  private final GoodsDetailPresenter presenter;

  private PresenterStringAction(GoodsDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(GoodsDetailPresenter presenter) {
    return new PresenterStringAction(presenter);
  }

  @Override public void call(Object o) {
    presenter.onAddedToCart(((String) o));
  }
}
