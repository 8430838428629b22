/*
 * Error handler for collectProducts: it casts the emitted value to Throwable and forwards it to
 * view.handleMessage.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import rx.functions.Action1;

final class CollectProductsErrorAction implements Action1 {
  private final CartPresenter presenter;

  private CollectProductsErrorAction(CartPresenter instance) {
    presenter = instance;
  }

  @Override
  public void call(Object error) {
    presenter.view.handleMessage((Throwable) error);
  }

  public static Action1 create(CartPresenter instance) {
    return new CollectProductsErrorAction(instance);
  }
}
