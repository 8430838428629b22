/*
 * Fills GoodsListActivity's injectable fields from three providers supplied by the component.
 * injectActivity wraps the loading-dialog provider in a lazy holder but resolves the toast helper
 * and the presenter at once. Resolving the presenter builds it and, through its own members
 * injection, makes it call setPresenter on the container view. The static inject methods each set
 * one field and skip the null check.
 */
package com.galdarix.diy.mall.ui.goodslist;

import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.view.LoadingDialog;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class GoodsListActivityMembersInjector implements MembersInjector<GoodsListActivity> {
    private final Provider<LoadingDialog> viewProvider;
    private final Provider<ToastHelper> helperProvider;

    private final Provider<GoodsListPresenter> presenterProvider;

    public GoodsListActivityMembersInjector(
            Provider<LoadingDialog> viewProvider,
            Provider<ToastHelper> helperProvider,
            Provider<GoodsListPresenter> presenterProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider is
        // stored and fails on first use.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(GoodsListActivity instance) {
        injectActivity(instance);
    }

    public static MembersInjector<GoodsListActivity> create(
            Provider<LoadingDialog> viewProvider,
            Provider<ToastHelper> helperProvider,
            Provider<GoodsListPresenter> presenterProvider) {
        return new GoodsListActivityMembersInjector(viewProvider, helperProvider, presenterProvider);
    }

    public void injectActivity(GoodsListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy defers creating the dialog until the first get and then returns the
        // same instance on later calls.
        instance.loadingDialog = DoubleCheck.lazy(viewProvider);
        instance.messageToaster = helperProvider.get();
        instance.presenter = presenterProvider.get();
    }

    public static void injectView(GoodsListActivity instance, Provider<LoadingDialog> viewProvider) {
        instance.loadingDialog = DoubleCheck.lazy(viewProvider);
    }

    public static void injectHelper(GoodsListActivity instance, Provider<ToastHelper> helperProvider) {
        instance.messageToaster = helperProvider.get();
    }

    public static void injectPresenter(GoodsListActivity instance, Provider<GoodsListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
