package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new presenter on each get, then runs its members injection (attachToView).
 */
public final class SubTopicPresenterFactory implements Factory<SubTopicPresenter> {
  private final MembersInjector<SubTopicPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<SubTopicContract.ContainerView> containerViewProvider;

  public SubTopicPresenterFactory(
      MembersInjector<SubTopicPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<SubTopicContract.ContainerView> containerViewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert containerViewProvider != null;
    this.containerViewProvider = containerViewProvider;
  }

  @Override public SubTopicPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new SubTopicPresenter(dataManagerProvider.get(), containerViewProvider.get()));
  }

  public static Factory<SubTopicPresenter> create(
      MembersInjector<SubTopicPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<SubTopicContract.ContainerView> containerViewProvider) {
    return new SubTopicPresenterFactory(membersInjector, dataManagerProvider, containerViewProvider);
  }
}
