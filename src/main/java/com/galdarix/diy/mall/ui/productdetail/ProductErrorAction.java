package com.galdarix.diy.mall.ui.productdetail;

import rx.functions.Action1;

/**
 * Shows a spec lookup failure through the view's error message.
 */
final class ProductErrorAction implements Action1
{
  private final ProductDetailPresenter presenter;

  private ProductErrorAction(ProductDetailPresenter presenter)
  {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter)
  {
    return new ProductErrorAction(presenter);
  }

  @Override
  public void call(Object p1)
  {
    presenter.containerView.handleMessage((Throwable)p1);
  }
}
