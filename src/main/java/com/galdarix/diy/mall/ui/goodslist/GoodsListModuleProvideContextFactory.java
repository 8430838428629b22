/*
 * Supplies the Context by delegating each get to GoodsListModule.provideContext and rejecting a
 * null result with NullPointerException. The component wraps this factory in DoubleCheck, so the
 * module is called once per component. The static proxy bypasses the null check.
 */
package com.galdarix.diy.mall.ui.goodslist;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsListModuleProvideContextFactory implements Factory<Context> {
    private final GoodsListModule module;

    public GoodsListModuleProvideContextFactory(GoodsListModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        // The module hands back its activity as the context.
        return Preconditions.checkNotNull(
                module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(GoodsListModule module) {
        return new GoodsListModuleProvideContextFactory(module);
    }

    /** Proxies {@link GoodsListModule#provideContext()}. */
    public static Context proxyProvideContext(GoodsListModule instance) {
        return instance.provideContext();
    }
}
