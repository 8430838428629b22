/*
 * Builds a new OrderDetailPresenter on every get() from the current DataManager and ContainerView
 * providers, then runs the members injector on it before returning it. Nothing is cached here, so
 * two calls yield two separate presenters.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Compile time generated dependency injection (DI) entities.
 */
public final class PresenterFactory implements Factory<OrderDetailPresenter> {
  /**
   * Applied to each presenter after its constructor returns.
   */
  private final MembersInjector<OrderDetailPresenter> injector;

  private final Provider<DataManager> repository;

  private final Provider<OrderDetailContract.ContainerView> view;

  public PresenterFactory(MembersInjector<OrderDetailPresenter> injector, Provider<DataManager> repository, Provider<OrderDetailContract.ContainerView> view) {
    assert injector != null;
    this.injector = injector;
    assert repository != null;
    this.repository = repository;
    assert view != null;
    this.view = view;
  }

  @Override 
  public OrderDetailPresenter get() {
    return createPresenter();
  }

  public OrderDetailPresenter createPresenter() {
    // repository.get() is evaluated before view.get(), following the constructor's argument order;
    // MembersInjectors.injectMembers returns the same instance it injected.
    return MembersInjectors.injectMembers(injector, new OrderDetailPresenter(repository.get(), view.get()));
  }

  public static Factory<OrderDetailPresenter> create(MembersInjector<OrderDetailPresenter> injector, Provider<DataManager> repository, Provider<OrderDetailContract.ContainerView> view) {    return new PresenterFactory(injector, repository, view);
  }
}
