/*
 * Supplies MallPresenter instances for the component. Each get constructs a new presenter from the
 * current data manager and container view providers, then runs the members injector on it; nothing
 * is cached.
 */
package com.galdarix.diy.mall.ui.mall;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<MallPresenter> {
  private final MembersInjector<MallPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<MallFragmentContract.ContainerView> containerProvider;

  @Override
  public MallPresenter get() {
    return createPresenter();
  }

  public PresenterFactory(MembersInjector<MallPresenter> membersInjector, Provider<DataManager> dataManagerProvider, Provider<MallFragmentContract.ContainerView> containerProvider) {  
    // These asserts only run when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert containerProvider != null;
    this.containerProvider = containerProvider;
  }

  /**
   * The presenter is fully constructed with both dependencies before the members injector runs, so
   * bindView is called on a complete object.
   */
  public MallPresenter createPresenter() {
    return MembersInjectors.injectMembers(    membersInjector, 
        new MallPresenter(dataManagerProvider.get(), containerProvider.get()));
  }

  public static Factory<MallPresenter> create(MembersInjector<MallPresenter> membersInjector, Provider<DataManager> dataManagerProvider, Provider<MallFragmentContract.ContainerView> containerProvider) {
    return new PresenterFactory(membersInjector, dataManagerProvider, containerProvider);
  }
}
