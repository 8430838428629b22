/*
 * Dagger factory that exposes CouponModule.provideContext as a Provider<Context>. get and
 * provideContext add a null check on the module's result, and the static proxy skips it.
 */
package com.galdarix.diy.mall.ui.coupon;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponModuleProvideContextFactory implements Factory<Context> {
  private final CouponModule module;

  @Override
  public Context get() {  
    return provideContext();
  }

  public CouponModuleProvideContextFactory(CouponModule module) {  
    assert module != null;
    this.module = module;
  }

  public Context provideContext() {  
    // A null activity in the module surfaces here as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideContext(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(CouponModule module) {  
    return new CouponModuleProvideContextFactory(module);
  }

  /**
   * Proxies {@link CouponModule#provideContext()}.
   */
  public static Context proxyProvideContext(CouponModule instance) {  
    return instance.provideContext();
  }
}
