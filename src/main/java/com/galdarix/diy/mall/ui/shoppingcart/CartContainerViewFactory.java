/*
 * Supplies the cart's ContainerView to the injection graph by asking ShoppingCartModule for it,
 * and refuses to return null.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CartContainerViewFactory implements Factory<ShoppingCartContract.ContainerView> {
  private final ShoppingCartModule module;

  public CartContainerViewFactory(ShoppingCartModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ShoppingCartContract.ContainerView get() {
    return provideContainerView();
  }

  public static Factory<ShoppingCartContract.ContainerView> create(ShoppingCartModule module) {
    return new CartContainerViewFactory(module);
  }

  /**
   * Static path that calls the module directly and skips the null check done in
   * provideContainerView.
   */
  public static ShoppingCartContract.ContainerView provideContainerViewFromModule(
      ShoppingCartModule instance) {
    return instance.provideContainerView();
  }

  public ShoppingCartContract.ContainerView provideContainerView() {
    // A null from the module becomes a NullPointerException with this message, so callers of get
    // never receive a null view.
    return Preconditions.checkNotNull(module.provideContainerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
