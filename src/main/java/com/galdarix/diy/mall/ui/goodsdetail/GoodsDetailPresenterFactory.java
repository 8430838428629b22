/*
 * Builds a new GoodsDetailPresenter on every get(): it takes a DataManager and a ContainerView
 * from their providers, constructs the presenter with them, then runs the members injector on it
 * before returning it. Nothing is cached here.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GoodsDetailPresenterFactory implements Factory<GoodsDetailPresenter> {
  private final MembersInjector<GoodsDetailPresenter> membersInjector;
  private final Provider<DataManager> dataProvider;
  private final Provider<GoodsDetailContract.ContainerView> containerViewProvider;

  public GoodsDetailPresenterFactory(
      MembersInjector<GoodsDetailPresenter> membersInjector,
      Provider<DataManager> dataProvider,
      Provider<GoodsDetailContract.ContainerView> containerViewProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails on the first
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert containerViewProvider != null;
    this.containerViewProvider = containerViewProvider;
  }

  @Override public GoodsDetailPresenter get() {
    return createPresenter();
  }

  public GoodsDetailPresenter createPresenter() {
    // Both constructor arguments are resolved first and member injection runs last, so whatever
    // the injector sets or calls is not yet in place while the constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector, new GoodsDetailPresenter(
            dataProvider.get(), containerViewProvider.get()));
  }

  public static Factory<GoodsDetailPresenter> create(
      MembersInjector<GoodsDetailPresenter> membersInjector,
      Provider<DataManager> dataProvider,
      Provider<GoodsDetailContract.ContainerView> containerViewProvider) {
    return new GoodsDetailPresenterFactory(membersInjector, dataProvider, containerViewProvider);
  }
}
