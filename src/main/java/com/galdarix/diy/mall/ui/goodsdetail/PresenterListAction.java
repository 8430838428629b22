/*
 * Passes each List item from an RxJava stream to presenter.showTopics; the cast is to a raw List,
 * so element types go unchecked here.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import java.util.List;

import rx.functions.Action1;

final class PresenterListAction implements Action1 {
  private final GoodsDetailPresenter presenter;

  private PresenterListAction(GoodsDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(GoodsDetailPresenter presenter) {
    return new PresenterListAction(presenter);
  }

  @Override public void call(Object o) {
    presenter.showTopics(((List) o));
  }
}
