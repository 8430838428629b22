/*
 * Dagger factory for the activity Context: get asks the module on each call and rejects null with
 * NullPointerException. The component wraps it in DoubleCheck, so the module is asked once.
 */
package com.galdarix.diy.mall.ui.productdetail;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
  private final ProductDetailModule module;

  public ProvideContextFactory(ProductDetailModule module) {
    // Only checked when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ProductDetailModule module) {
    return new ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(ProductDetailModule instance) {
    return instance.provideContext();
  }
}
