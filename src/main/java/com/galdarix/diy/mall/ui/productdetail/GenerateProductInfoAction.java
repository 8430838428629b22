/*
 * Success callback of getProductInfo: the emitted JsonPathDocument is cast from Object and handed
 * whole to the view's generateProductInfo, without reading any field from it here.
 */
package com.galdarix.diy.mall.ui.productdetail;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Action1;

final class GenerateProductInfoAction implements Action1{
  private final ProductDetailPresenter presenter;

  private GenerateProductInfoAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new GenerateProductInfoAction(presenter);
  }

  @Override
  public void call(Object p1) {
    presenter.containerView.generateProductInfo((JsonPathDocument)p1);
  }
}
