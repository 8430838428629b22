/*
 * Dagger factory that builds a new CouponPresenter on every get. It takes a DataManager and a
 * ContainerView from their providers, then runs the presenter members injector, which calls
 * attachPresenter. Construction must come before injection because attachPresenter uses the view
 * stored by the constructor.
 */
package com.galdarix.diy.mall.ui.coupon;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CouponPresenterFactory implements Factory<CouponPresenter> {
  private final MembersInjector<CouponPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CouponContract.ContainerView> containerViewProvider;

  public CouponPresenterFactory(
      MembersInjector<CouponPresenter> membersInjector, 
      Provider<DataManager> dataManagerProvider, 
      Provider<CouponContract.ContainerView> containerViewProvider) {  
    // These asserts run only with assertions enabled; otherwise a null provider fails later, on
    // the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;  
    assert containerViewProvider != null;
    this.containerViewProvider = containerViewProvider;  
  }

  @Override
  public CouponPresenter get() {  
    return createPresenter();
  }

  public CouponPresenter createPresenter() {  
    // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
    // instance.
    return MembersInjectors.injectMembers(membersInjector, new CouponPresenter(dataManagerProvider.get(), containerViewProvider.get()));  
  }

  public static Factory<CouponPresenter> create(
      MembersInjector<CouponPresenter> membersInjector, 
      Provider<DataManager> dataManagerProvider, 
      Provider<CouponContract.ContainerView> containerViewProvider) {  
    return new CouponPresenterFactory(membersInjector, dataManagerProvider, containerViewProvider);
  }
}
