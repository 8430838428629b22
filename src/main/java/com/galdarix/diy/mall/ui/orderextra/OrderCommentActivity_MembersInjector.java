package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderCommentActivity_MembersInjector implements MembersInjector<OrderCommentActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public OrderCommentActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<OrderCommentActivity> create(Provider<DataManager> dataManagerProvider) {
    return new OrderCommentActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(OrderCommentActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectDataManager(OrderCommentActivity instance, Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
