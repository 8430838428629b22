/*
 * Raw Rx Action1 adapter that passes each emitted String to the presenter's showMessage.
 */
package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

final class PresenterMessageAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private PresenterMessageAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new PresenterMessageAction(presenter);
  }

  /**
   * An item that is not a String fails at this cast with a ClassCastException.
   */
  @Override public void call(Object p1) {
    presenter.showMessage((String) p1);
  }
}
