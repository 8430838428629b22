/*
 * Passes each JsonPathDocument from an RxJava stream to presenter.showProductSpec; an item of
 * another type fails the cast with ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Action1;

final class PresenterEventHandler implements Action1 {
  private final GoodsDetailPresenter presenter;

  private PresenterEventHandler(GoodsDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(GoodsDetailPresenter presenter) {
    return new PresenterEventHandler(presenter);
  }

  @Override public void call(Object o) {
    presenter.showProductSpec(((JsonPathDocument) o));
  }
}
