/*
 * Dagger factory that turns CouponModule.provideContainerView into a Provider. get delegates to
 * provideContainerView, which rejects a null return, while the static proxy calls the module
 * directly without that check.
 */
package com.galdarix.diy.mall.ui.coupon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponModuleProvideContainerViewFactory implements Factory<CouponContract.ContainerView> {
  private final CouponModule module;

  @Override
  public CouponContract.ContainerView get() {  
    return provideContainerView();
  }

  public CouponModuleProvideContainerViewFactory(CouponModule module) {  
    assert module != null;
    this.module = module;
  }

  public CouponContract.ContainerView provideContainerView() {  
    // checkNotNull throws NullPointerException with this message if the module returns null, for
    // example when the module was built with a null activity.
    return Preconditions.checkNotNull(
        module.provideContainerView(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CouponContract.ContainerView> create(CouponModule module) {  
    return new CouponModuleProvideContainerViewFactory(module);
  }

  /**
   * Proxies {@link CouponModule#provideContainerView()}.
   */
  public static CouponContract.ContainerView proxyProvideContainerView(CouponModule instance) {  
    return instance.provideContainerView();
  }
}
