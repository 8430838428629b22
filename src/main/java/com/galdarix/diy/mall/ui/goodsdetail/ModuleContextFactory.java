/*
 * Serves the module's Context binding as a Factory; this class caches nothing, so each get() asks
 * the module again. proxyProvideContext skips the null check.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleContextFactory implements Factory<Context> {
  private final GoodsDetailModule module;

  public ModuleContextFactory(GoodsDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Context get() {
    return getContext();
  }

  public Context getContext() {
    // A null Context from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(GoodsDetailModule module) {
    return new ModuleContextFactory(module);
  }

  /** Proxies {@link GoodsDetailModule#provideContext()}. */
  public static Context proxyProvideContext(GoodsDetailModule instance) {
    return instance.provideContext();
  }
}
