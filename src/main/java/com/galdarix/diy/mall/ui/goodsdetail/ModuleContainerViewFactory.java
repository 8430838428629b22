/*
 * Serves the module's ContainerView binding as a Factory, asking the module on every get().
 * Because GoodsDetailModule returns its activity here, the view and the activity are one object.
 * proxyProvideContainerView skips the null check.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleContainerViewFactory implements Factory<GoodsDetailContract.ContainerView> {
  private final GoodsDetailModule module;

  public ModuleContainerViewFactory(GoodsDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public GoodsDetailContract.ContainerView get() {
    return getContainerView();
  }

  public GoodsDetailContract.ContainerView getContainerView() {
    // A null from the module becomes a NullPointerException carrying this message rather than a
    // null view.
    return Preconditions.checkNotNull(
        module.provideContainerView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoodsDetailContract.ContainerView> create(GoodsDetailModule module) {
    return new ModuleContainerViewFactory(module);
  }

  /** Proxies {@link GoodsDetailModule#provideContainerView()}. */
  public static GoodsDetailContract.ContainerView proxyProvideContainerView(GoodsDetailModule instance) {
    return instance.provideContainerView();
  }
}
