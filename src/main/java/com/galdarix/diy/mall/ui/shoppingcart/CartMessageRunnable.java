/*
 * Runnable that captures an activity, a message and a flag, and when run passes all three
 * unchanged to ShoppingCartActivity.showCartMessage.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

final class CartMessageRunnable implements Runnable {
  private final ShoppingCartActivity activity;

  private final String message;

  /**
   * Not interpreted here; it is forwarded as the third argument of showCartMessage.
   */
  private final boolean animated;

  private CartMessageRunnable(
      ShoppingCartActivity instance, String message, boolean animated) {
    this.activity = instance;
    this.message = message;
    this.animated = animated;
  }

  @Override
  public void run() {
    com.galdarix.diy.mall.ui.shoppingcart.ShoppingCartActivity.showCartMessage(activity, message, animated);
  }

  public static Runnable create(ShoppingCartActivity instance, String message, boolean animated) {
    return new CartMessageRunnable(instance, message, animated);
  }
}
