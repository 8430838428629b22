/*
 * Exposes OrderDetailModule.provideContext as a Factory<Context>; each get() asks the module again
 * and rejects a null result.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Compile time generated dependency injection (DI) entities.
 */
public final class ContextFactory implements Factory<Context> {
  private final OrderDetailModule module;

  public ContextFactory(OrderDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    // Preconditions.checkNotNull throws with the given message if the module returns null.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(OrderDetailModule module) {
    return new ContextFactory(module);
  }

  /**
   * Static variant that skips the null check and passes the module's result through as is.
   */
  public static Context provide(OrderDetailModule module) {
    return module.provideContext();
  }
}
