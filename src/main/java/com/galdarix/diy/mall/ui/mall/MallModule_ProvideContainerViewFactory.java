/*
 * Generated Dagger factory that returns MallModule's ContainerView on every get(), rejecting a
 * null result. The static proxy calls the module directly.
 */
package com.galdarix.diy.mall.ui.mall;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MallModule_ProvideContainerViewFactory implements Factory<MallFragmentContract.ContainerView> {
  private final MallModule module;

  public MallModule_ProvideContainerViewFactory(MallModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MallFragmentContract.ContainerView get() {  
    // A null from provideContainerView() throws NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        module.provideContainerView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MallFragmentContract.ContainerView> create(MallModule module) {
    return new MallModule_ProvideContainerViewFactory(module);
  }

  /** Proxies {@link MallModule#provideContainerView()}. */
  public static MallFragmentContract.ContainerView provideContainerViewStatic(MallModule instance) {    
    // Unlike get(), this returns the module's value unchecked, so a null passes straight through.
    return instance.provideContainerView();
  }
}
