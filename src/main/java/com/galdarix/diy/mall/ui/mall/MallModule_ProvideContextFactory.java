/*
 * Generated Dagger factory that hands out MallModule's Context on every get() and rejects a null
 * result.
 */
package com.galdarix.diy.mall.ui.mall;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MallModule_ProvideContextFactory implements Factory<Context> {
  private final MallModule module;

  public MallModule_ProvideContextFactory(MallModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    // This fails if the fragment is not attached yet, because getContext() then returns null.
    return Preconditions.checkNotNull(
        module.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(MallModule module) {
    return new MallModule_ProvideContextFactory(module);
  }

  /** Proxies {@link MallModule#provideContext()}. */
  public static Context provideContextStatic(MallModule instance) {    
    // This skips the null check that get() applies.
    return instance.provideContext();
  }
}
