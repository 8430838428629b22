/*
 * Raw Rx Action1 adapter that passes each emitted JsonPathDocument to the presenter's
 * showComments.
 */
package com.galdarix.diy.mall.ui.productdetail;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Action1;

final class PresenterResultAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private PresenterResultAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new PresenterResultAction(presenter);
  }

  /**
   * An item of any other type fails at this cast instead of reaching showComments.
   */
  @Override public void call(Object p1) {
    presenter.showComments((JsonPathDocument) p1);
  }
}
