/*
 * Dagger factory that returns the module's activity as an Activity on each get and throws
 * NullPointerException if the module returns null; proxyProvideActivity calls the module directly
 * without that check.
 */
package com.galdarix.diy.mall.ui.productdetail;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideActivityFactory implements Factory<Activity> {
  private final ProductDetailModule module;

  public ProvideActivityFactory(ProductDetailModule module) {
    // Only checked when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Activity get() {
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(ProductDetailModule module) {
    return new ProvideActivityFactory(module);
  }

  public static Activity proxyProvideActivity(ProductDetailModule instance) {
    return instance.provideActivity();
  }
}
