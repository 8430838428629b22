/*
 * Fills the three injectable fields of an OrderDetailActivity from providers fixed at
 * construction. injectMembers routes to injectActivity, which sets the toast helper and presenter
 * at once and the loading dialog lazily. The static inject methods each set one field from a
 * provider passed per call.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.view.LoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Compile time generated dependency injection (DI) entities.
 */
public final class ActivityMembersInjector implements MembersInjector<OrderDetailActivity> {
  /**
   * Source of the ToastHelper written into the activity's messageHandler field; get() is called
   * once per injection.
   */
  private final Provider<ToastHelper> storeProvider;

  /**
   * Supplies the activity's loadingDialog field, which is read through dagger.internal.DoubleCheck.lazy rather
   * than by calling get().
   */
  private final Provider<LoadingDialog> viewProvider;

  private final Provider<OrderDetailPresenter> presenterProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null provider is stored and
   * fails with a NullPointerException at injection time.
   */
  public ActivityMembersInjector(Provider<ToastHelper> storeProvider,
                                 Provider<LoadingDialog> viewProvider,
                                 Provider<OrderDetailPresenter> presenterProvider) {
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OrderDetailActivity instance) {
    injectActivity(instance);
  }

  public static MembersInjector<OrderDetailActivity> create(Provider<ToastHelper> storeProvider,
                                                     Provider<LoadingDialog> viewProvider,
                                                     Provider<OrderDetailPresenter> presenterProvider) {
    return new ActivityMembersInjector(storeProvider, viewProvider, presenterProvider);
  }

  /**
   * Rejects null before touching any field, then assigns in order, so if presenterProvider.get()
   * throws, messageHandler and loadingDialog are already set.
   */
  public void injectActivity(OrderDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageHandler = storeProvider.get();
    // DoubleCheck.lazy asks viewProvider for a dialog only on the first Lazy.get() and returns
    // that same dialog afterwards.
    instance.loadingDialog = dagger.internal.DoubleCheck.lazy(viewProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectActivity, these static helpers do no null check on instance.
   */
  public static void injectStore(OrderDetailActivity instance, Provider<ToastHelper> storeProvider) {
      instance.messageHandler = storeProvider.get();
  }

  public static void injectView(OrderDetailActivity instance, Provider<LoadingDialog> viewProvider) {
    instance.loadingDialog = dagger.internal.DoubleCheck.lazy(viewProvider);
  }

  public static void injectPresenter(OrderDetailActivity instance, Provider<OrderDetailPresenter> presenterProvider) {
      instance.presenter = presenterProvider.get();
  }

}
