/*
 * Dagger members injector that fills the fill-order activity's toast helper, loading dialog and
 * presenter fields from three providers. injectMembers delegates to injectActivity, which sets all
 * three; each static inject method sets one field from a provider the caller supplies.
 */
package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.view.LoadingDialog;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link FillOrderActivity}.
 */

public final class FillOrderActivityMembersInjector implements MembersInjector<FillOrderActivity> {
  private final Provider<ToastHelper> apiProvider;

  private final Provider<LoadingDialog> viewProvider;

  private final Provider<FillOrderPresenter> presenterProvider;

  public FillOrderActivityMembersInjector(
      Provider<ToastHelper> apiProvider,
      Provider<LoadingDialog> viewProvider,
      Provider<FillOrderPresenter> presenterProvider) {
    // These asserts only run with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException during injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FillOrderActivity> create(
      Provider<ToastHelper> apiProvider,
      Provider<LoadingDialog> viewProvider,
      Provider<FillOrderPresenter> presenterProvider) {
    return new FillOrderActivityMembersInjector(apiProvider, viewProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FillOrderActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(FillOrderActivity instance) {
    // A null activity is rejected before any provider is called, so no object is created for a
    // missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageHandler = apiProvider.get();
    // DoubleCheck.lazy does not call the provider here; the first get on the Lazy creates the
    // dialog, and later gets return that same instance.
    instance.loadingDialog = DoubleCheck.lazy(viewProvider);
    // Unlike the dialog, the presenter is obtained eagerly, at injection time.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectActivity, these static helpers do not check the instance for null before
   * assigning.
   */
  public static void injectRepository(
      FillOrderActivity instance, Provider<ToastHelper> apiProvider) {
    instance.messageHandler = apiProvider.get();
  }

  public static void injectViewHelper(
      FillOrderActivity instance, Provider<LoadingDialog> viewProvider) {
    instance.loadingDialog = DoubleCheck.lazy(viewProvider);
  }

  public static void injectPresenter(
      FillOrderActivity instance, Provider<FillOrderPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
