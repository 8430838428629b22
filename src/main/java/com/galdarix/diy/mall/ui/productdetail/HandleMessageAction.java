package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

/**
 * Shows the String result of adding to the cart with the false flag.
 */
final class HandleMessageAction implements Action1{
  private final ProductDetailPresenter presenter;

  private HandleMessageAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new HandleMessageAction(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.containerView.handleMessage((String)p1, false);
  }
}
