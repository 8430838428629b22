/*
 * Dagger factory that supplies the activity-scoped Context from FillOrderModule, which hands back
 * the fill-order activity itself.
 */
package com.galdarix.diy.mall.ui.fillorder;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory<Context> {
    private final FillOrderModule module;

    public ContextProviderFactory(FillOrderModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public static Factory<Context> create(FillOrderModule module) {
        return new ContextProviderFactory(module);
    }

    public static Context proxyProvideContext(FillOrderModule instance) {
        return instance.provideContext();
    }

    /**
     * get goes through this null check, which throws a NullPointerException with the given message
     * on a null result; proxyProvideContext calls the module without it.
     */
    public Context provideContext() {
        return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
