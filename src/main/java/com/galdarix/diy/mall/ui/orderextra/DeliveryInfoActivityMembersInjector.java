/*
 * Fills the dataManager field of a DeliveryInfoActivity from a Provider, calling get() once per
 * injection. injectMembers rejects a null activity with an explicit message. The static
 * injectActivity performs the same assignment without that check, so a null instance there fails
 * on the field write.
 */
package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryInfoActivityMembersInjector implements MembersInjector<DeliveryInfoActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public DeliveryInfoActivityMembersInjector(Provider<DataManager> dataManagerProvider) {  
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(DeliveryInfoActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<DeliveryInfoActivity> create(Provider<DataManager> dataManagerProvider) {  
      return new DeliveryInfoActivityMembersInjector(dataManagerProvider);
  }

  public static void injectActivity(DeliveryInfoActivity instance, Provider<DataManager> dataManagerProvider) {  
    instance.dataManager = dataManagerProvider.get();
  }
}
