package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

/**
 * Shows a delete failure through the view.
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
