/*
 * Builds a new GoodsListPresenter on every get from the data-manager and container-view providers,
 * then runs the members injector on it. The injector calls attachView, so the returned presenter
 * has already registered itself with the view. Nothing is cached here.
 */
package com.galdarix.diy.mall.ui.goodslist;

import com.galdarix.diy.mall.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GoodsListPresenterFactory implements Factory<GoodsListPresenter> {
    private final MembersInjector<GoodsListPresenter> membersInjector;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<GoodsListContract.ContainerView> containerViewProvider;

    public GoodsListPresenterFactory(
            MembersInjector<GoodsListPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider,
            Provider<GoodsListContract.ContainerView> containerViewProvider) {
        // These asserts take effect only with JVM assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert containerViewProvider != null;
        this.containerViewProvider = containerViewProvider;
    }

    @Override
    public GoodsListPresenter get() {
        return newInstance();
    }

    public GoodsListPresenter newInstance() {
        // injectMembers returns the same instance after injecting it, so construction and
        // attachView happen in one expression and the caller never sees an unattached presenter.
        return MembersInjectors.injectMembers(
                membersInjector,
                new GoodsListPresenter(dataManagerProvider.get(), containerViewProvider.get())
        );
    }

    public static Factory<GoodsListPresenter> create(
            MembersInjector<GoodsListPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider,
            Provider<GoodsListContract.ContainerView> containerViewProvider) {
        return new GoodsListPresenterFactory(
                membersInjector, dataManagerProvider, containerViewProvider
        );
    }
}
