/*
 * Fills the activity's presenter field from a Provider; the component calls injectMembers once for
 * each inject(activity), and every call asks the provider for a presenter.
 */
package com.galdarix.diy.mall.ui.productdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailActivity_MembersInjector implements MembersInjector<ProductDetailActivity> {
  private final Provider<ProductDetailPresenter> presenterProvider;

  public ProductDetailActivity_MembersInjector(Provider<ProductDetailPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductDetailActivity> create(
      Provider<ProductDetailPresenter> presenterProvider) {
    return new ProductDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Makes the same assignment without the null check on instance, and takes the provider as an
   * argument on each call.
   */
  public static void injectPresenter(
      ProductDetailActivity instance, Provider<ProductDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
