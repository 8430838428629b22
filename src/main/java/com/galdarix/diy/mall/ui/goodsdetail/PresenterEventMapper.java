/*
 * Makes presenter.parseServerResponse an RxJava Func1: each JsonPathDocument is cast and replaced
 * downstream by whatever that method returns.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Func1;

final class PresenterEventMapper implements Func1 {
  private final GoodsDetailPresenter presenter;

  private PresenterEventMapper(GoodsDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Func1 create(GoodsDetailPresenter presenter) {
    return new PresenterEventMapper(presenter);
  }

  @Override public Object call(Object o) {
    return presenter.parseServerResponse(((JsonPathDocument) o));
  }
}
