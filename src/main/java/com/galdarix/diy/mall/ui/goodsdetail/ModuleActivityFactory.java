/*
 * Serves the module's provideActivity result as a Factory, calling the module on every get() and
 * rejecting null. proxyProvideActivity calls the module directly and skips that check.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleActivityFactory implements Factory<Activity>{
  private final GoodsDetailModule module;

  public ModuleActivityFactory(GoodsDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Activity get() {
    return getActivity();
  }

  public Activity getActivity() {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // the failure shows up here instead of at first use.
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(GoodsDetailModule module) {
    return new ModuleActivityFactory(module);
  }

  /** Proxies {@link GoodsDetailModule#provideActivity()}. */
  public static Activity proxyProvideActivity(GoodsDetailModule instance) {
    return instance.provideActivity();
  }
}
