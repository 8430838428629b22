/*
 * Dagger factory for the presenter's container view: get asks the module on each call and rejects
 * null with NullPointerException, while proxyProvideContainerView skips that check. The component
 * uses create to feed ProductDetailPresenterFactory.
 */
package com.galdarix.diy.mall.ui.productdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContainerViewFactory implements Factory<ProductDetailContract.ContainerView> {
  private final ProductDetailModule module;

  public ProvideContainerViewFactory(ProductDetailModule module) {
    // Only checked when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ProductDetailContract.ContainerView get() {
    return Preconditions.checkNotNull(
        module.provideContainerView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductDetailContract.ContainerView> create(ProductDetailModule module) {
    return new ProvideContainerViewFactory(module);
  }

  public static ProductDetailContract.ContainerView proxyProvideContainerView(ProductDetailModule instance) {
    return instance.provideContainerView();
  }
}
