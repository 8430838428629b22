/*
 * Dagger factory that supplies the fill-order container view by asking FillOrderModule for it each
 * time get is called.
 */
package com.galdarix.diy.mall.ui.fillorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContainerViewProviderFactory implements Factory<FillOrderContract.ContainerView> {
    private final FillOrderModule module;

    public ContainerViewProviderFactory(FillOrderModule module) {
        // The assert only runs when assertions are enabled; otherwise a null module shows up as a
        // NullPointerException at the first get.
        assert module != null;
        this.module = module;
    }

    @Override
    public FillOrderContract.ContainerView get() {
        return provideContainerView();
    }

    public static Factory<FillOrderContract.ContainerView> create(FillOrderModule module) {
        return new ContainerViewProviderFactory(module);
    }

    public static FillOrderContract.ContainerView proxyProvideContainerView(FillOrderModule instance) {
        return instance.provideContainerView();
    }

    /**
     * get goes through this null check, so a module returning null fails with a
     * NullPointerException carrying this message; the static proxy calls the module directly and
     * skips the check.
     */
    public FillOrderContract.ContainerView provideContainerView() {
        return Preconditions.checkNotNull(
        module.provideContainerView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
