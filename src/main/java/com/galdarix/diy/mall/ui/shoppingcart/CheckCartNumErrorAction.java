/*
 * Error handler for the quantity check: it casts the emitted object to Throwable and lets
 * view.handleMessage decide how to show it.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import rx.functions.Action1;

final class CheckCartNumErrorAction implements Action1 {
  private final CartPresenter presenter;

  private CheckCartNumErrorAction(CartPresenter instance) {
    presenter = instance;
  }

  @Override
  public void call(Object error) {
    presenter.view.handleMessage((Throwable) error);
  }

  public static Action1 create(CartPresenter instance) {
    return new CheckCartNumErrorAction(instance);
  }
}
