/*
 * Runnable that captures an activity and a throwable and, when run, hands both to
 * ShoppingCartActivity.showCartError, so the error display can be deferred to whoever runs it.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

final class CartErrorRunnable implements Runnable {
  private final ShoppingCartActivity activity;

  private final Throwable error;

  private CartErrorRunnable(ShoppingCartActivity instance, Throwable error) {
    this.activity = instance;
    this.error = error;
  }

  @Override
  public void run() {
    com.galdarix.diy.mall.ui.shoppingcart.ShoppingCartActivity.showCartError(activity, error);
  }

  public static Runnable create(ShoppingCartActivity instance, Throwable error) {
    return new CartErrorRunnable(instance, error);
  }
}
