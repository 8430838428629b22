/*
 * Supplies the cart's Context to the injection graph by delegating to ShoppingCartModule, with a
 * null check on the result.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CartContextFactory implements Factory<Context> {
  private final ShoppingCartModule module;

  public CartContextFactory(ShoppingCartModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public static Factory<Context> create(ShoppingCartModule module) {
    return new CartContextFactory(module);
  }

  /**
   * Calls the module directly, with no null check.
   */
  public static Context provideContextFromModule(ShoppingCartModule instance) {
    return instance.provideContext();
  }

  public Context provideContext() {
    // A null Context from the module throws here instead of reaching the code that depends on it.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
