/*
 * Dagger factory for ProductDetailPresenter: each get() asks both providers for a DataManager and
 * a ContainerView, builds the presenter through its constructor, then runs the members injector on
 * that instance before returning it.
 */
package com.galdarix.diy.mall.ui.productdetail;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProductDetailPresenterFactory implements Factory<ProductDetailPresenter> {
  private final MembersInjector<ProductDetailPresenter> membersInjector;

  private final Provider<DataManager> dataSourceProvider;

  private final Provider<ProductDetailContract.ContainerView> containerViewProvider;

  @Override
  public ProductDetailPresenter get() {
    return createPresenter();
  }

  public ProductDetailPresenterFactory(
      MembersInjector<ProductDetailPresenter> membersInjector,
      Provider<DataManager> dataSourceProvider,
      Provider<ProductDetailContract.ContainerView> containerViewProvider) {  
    // These null checks run only when assertions are enabled; without them, a null provider fails
    // later, in createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert containerViewProvider != null;
    this.containerViewProvider = containerViewProvider;
  }

  public ProductDetailPresenter createPresenter() {
    // Constructor arguments come first, so the presenter is fully built before member injection
    // touches it.
    ProductDetailPresenter instance =
        new ProductDetailPresenter(dataSourceProvider.get(), containerViewProvider.get());
    // Runs the members injector on the new instance and returns that same instance.
    return MembersInjectors.injectMembers(membersInjector, instance);
  }

  public static Factory<ProductDetailPresenter> create(
      MembersInjector<ProductDetailPresenter> membersInjector,
      Provider<DataManager> dataSourceProvider,
      Provider<ProductDetailContract.ContainerView> containerViewProvider) {  
    return new ProductDetailPresenterFactory(membersInjector, dataSourceProvider, containerViewProvider);
  }
}
