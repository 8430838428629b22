package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefuseActivity_MembersInjector implements MembersInjector<RefuseActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public RefuseActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<RefuseActivity> create(Provider<DataManager> dataManagerProvider) {
    return new RefuseActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(RefuseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.orderService = dataManagerProvider.get();
  }

  public static void injectOrderService(RefuseActivity instance, Provider<DataManager> dataManagerProvider) {
    instance.orderService = dataManagerProvider.get();
  }
}
