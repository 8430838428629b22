/*
 * Error handler for deleting cart goods: it casts the emitted value to Throwable and passes it to
 * view.handleMessage.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import rx.functions.Action1;

final class DeleteCartGoodsErrorAction implements Action1 {
  private final CartPresenter presenter;

  private DeleteCartGoodsErrorAction(CartPresenter instance) {
    presenter = instance;
  }

  @Override
  public void call(Object error) {
    presenter.view.handleMessage((Throwable) error);
  }

  public static Action1 create(CartPresenter instance) {
    return new DeleteCartGoodsErrorAction(instance);
  }
}
