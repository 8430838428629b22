/*
 * Error handler for the cart-info request: it casts the emitted value to Throwable and hands it to
 * view.handleMessage.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import rx.functions.Action1;

final class RequestCartInfoErrorAction implements Action1 {
  private final CartPresenter presenter;

  private RequestCartInfoErrorAction(CartPresenter instance) {
    presenter = instance;
  }

  @Override
  public void call(Object error) {
    presenter.view.handleMessage((Throwable) error);
  }

  public static Action1 create(CartPresenter instance) {
    return new RequestCartInfoErrorAction(instance);
  }
}
