/*
 * Passes each JsonPathDocument from an RxJava stream to presenter.showComments; an item of another
 * type fails the cast with ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Action1;

final class PresenterEventAction implements Action1 {
  private final GoodsDetailPresenter presenter;

  private PresenterEventAction(GoodsDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(GoodsDetailPresenter presenter) {
    return new PresenterEventAction(presenter);
  }

  @Override public void call(Object o) {
    presenter.showComments(((JsonPathDocument) o));
  }
}
