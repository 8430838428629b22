/*
 * Supplies the container view by asking GoodsListModule on every get, with no caching; a null from
 * the module becomes a NullPointerException with a fixed message. The static proxy calls the
 * module directly and skips that null check.
 */
package com.galdarix.diy.mall.ui.goodslist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsListModuleProvideContainerViewFactory
        implements Factory<GoodsListContract.ContainerView> {
    private final GoodsListModule module;

    public GoodsListModuleProvideContainerViewFactory(GoodsListModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GoodsListContract.ContainerView get() {
        return provideContainerView();
    }

    public GoodsListContract.ContainerView provideContainerView() {
        // The module returns its activity, so this yields the same activity that the context
        // provider holds.
        return Preconditions.checkNotNull(
                module.provideContainerView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GoodsListContract.ContainerView> create(GoodsListModule module) {
        return new GoodsListModuleProvideContainerViewFactory(module);
    }

    /** Proxies {@link GoodsListModule#provideContainerView()}. */
    public static GoodsListContract.ContainerView proxyProvideContainerView(GoodsListModule instance) {
        return instance.provideContainerView();
    }
}
