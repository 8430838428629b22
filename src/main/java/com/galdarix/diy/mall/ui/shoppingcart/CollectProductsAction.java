/*
 * Success handler for collectProducts: it casts the response to String and shows it through
 * view.handleMessage with false as the second argument; a value of any other type raises
 * ClassCastException.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import rx.functions.Action1;

final class CollectProductsAction implements Action1 {
  private final CartPresenter presenter;

  private CollectProductsAction(CartPresenter instance) {
    presenter = instance;
  }

  @Override
  public void call(Object message) {
    presenter.view.handleMessage((String) message, false);
  }

  public static Action1 create(CartPresenter instance) {
    return new CollectProductsAction(instance);
  }
}
