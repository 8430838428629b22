package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

/**
 * Shows a failure to add the package to the cart through the view.
 */
final class HandleErrorAction implements Action1{
  private final ProductDetailPresenter presenter;

  private HandleErrorAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new HandleErrorAction(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.containerView.handleMessage((Throwable)p1);
  }
}
