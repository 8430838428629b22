/*
 * Fills the three injected fields of ShoppingCartActivity from providers passed in at
 * construction. injectMembers delegates to injectFields, which null-checks the activity and then
 * sets presenter, loadingDialog and messageHelper in that order. The presenter and message helper
 * are read from their providers at injection time, while the loading dialog is stored as a lazy
 * wrapper. The static inject methods each set one field from a provider passed in, and they skip
 * the null check.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.view.LoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartActivityMembersInjector
    implements
        MembersInjector<ShoppingCartActivity> {

  private final Provider<CartPresenter> presenterProvider;

  private final Provider<LoadingDialog> viewProvider;

  private final Provider<ToastHelper> trackerProvider;

  public CartActivityMembersInjector(
      Provider<CartPresenter> presenterProvider,
      Provider<LoadingDialog> viewProvider,
      Provider<ToastHelper> trackerProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, inside injectFields.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(ShoppingCartActivity instance) {
    injectFields(instance);
  }

  public static MembersInjector<ShoppingCartActivity> create(
      Provider<CartPresenter> presenterProvider,
      Provider<LoadingDialog> viewProvider,
      Provider<ToastHelper> trackerProvider) {
    return new CartActivityMembersInjector(presenterProvider, viewProvider, trackerProvider);
  }

  public void injectFields(ShoppingCartActivity instance) {
    // The activity is rejected before any field is written, so a failed call leaves no field
    // partly set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    // The loading dialog goes through dagger.internal.DoubleCheck.lazy rather than a direct get, unlike the
    // other two fields.
    instance.loadingDialog = dagger.internal.DoubleCheck.lazy(viewProvider);
    instance.messageHelper = trackerProvider.get();
  }

  /**
   * Sets only the presenter; with no null check, a null activity fails as a NullPointerException
   * on the field write.
   */
  public static void injectPresenter(
      ShoppingCartActivity instance, Provider<CartPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * DoubleCheck.lazy calls viewProvider.get once, on the first request, and then reuses that
   * dialog.
   */
  public static void injectView(
      ShoppingCartActivity instance, Provider<LoadingDialog> viewProvider) {
    instance.loadingDialog = dagger.internal.DoubleCheck.lazy(viewProvider);
  }

  public static void injectTracker(
      ShoppingCartActivity instance, Provider<ToastHelper> trackerProvider) {
    instance.messageHelper = trackerProvider.get();
  }
}
