/*
 * Passes each String item from an RxJava stream to presenter.onTopicCreated; an item of another
 * type fails the cast.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import rx.functions.Action1;

final class PresenterStringConsumer implements Action1 {
  private final GoodsDetailPresenter presenter;

  private PresenterStringConsumer(GoodsDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(GoodsDetailPresenter presenter) {
    return new PresenterStringConsumer(presenter);
  }

  @Override public void call(Object o1) {
    presenter.onTopicCreated(((String) o1));
  }
}
