/*
 * Error handler for the single-item collect path: it casts the emitted value to Throwable and
 * hands it to view.handleMessage.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import rx.functions.Action1;

final class CollectErrorAction implements Action1 {
  private final CartPresenter presenter;

  private CollectErrorAction(CartPresenter instance) {
    presenter = instance;
  }

  @Override
  public void call(Object error) {
    presenter.view.handleMessage((Throwable) error);
  }

  public static Action1 create(CartPresenter instance) {
    return new CollectErrorAction(instance);
  }
}
