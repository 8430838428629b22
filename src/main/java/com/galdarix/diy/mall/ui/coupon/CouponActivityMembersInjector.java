/*
 * Fills a CouponActivity's injected fields from three providers given at construction.
 * injectMembers delegates to injectActivity, which wraps the dialog provider in a Lazy and pulls
 * the toast helper and presenter at once. The static inject methods repeat each single assignment
 * for callers that hold their own providers.
 */
package com.galdarix.diy.mall.ui.coupon;

import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.view.LoadingDialog;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CouponActivityMembersInjector implements MembersInjector<CouponActivity> {
  private final Provider<LoadingDialog> viewProvider;

  private final Provider<ToastHelper> adapterProvider;

  private final Provider<CouponPresenter> presenterProvider;

  public CouponActivityMembersInjector(
      Provider<LoadingDialog> viewProvider, 
      Provider<ToastHelper> adapterProvider, 
      Provider<CouponPresenter> presenterProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider shows
    // up later as a NullPointerException in injectActivity.
    assert viewProvider != null;
    this.viewProvider = viewProvider;  
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
  }

  @Override
  public void injectMembers(CouponActivity instance) {  
    injectActivity(instance);
  }

  public static MembersInjector<CouponActivity> create(
      Provider<LoadingDialog> viewProvider, 
      Provider<ToastHelper> adapterProvider, 
      Provider<CouponPresenter> presenterProvider) {  
    return new CouponActivityMembersInjector(viewProvider, adapterProvider, presenterProvider);
  }

  public void injectActivity(CouponActivity instance) {  
    // Fails here with a clear message rather than on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy defers building the LoadingDialog until the activity first calls get(),
    // then returns that same dialog on later calls.
    instance.loadingDialog = DoubleCheck.lazy(viewProvider);
    instance.messageHelper = adapterProvider.get();
    // Each injection asks presenterProvider for an instance; whether that is a new presenter
    // depends on how the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Injects {@code viewProvider} into the {@code loadingDialog} property of {@code instance}.
   */
  public static void injectView(CouponActivity instance, Provider<LoadingDialog> viewProvider) {  
    instance.loadingDialog = DoubleCheck.lazy(viewProvider);
  }

  /**
   * Injects {@code adapterProvider} into the {@code messageHelper} property of {@code instance}.
   */
  public static void injectAdapter(CouponActivity instance, 
      Provider<ToastHelper> adapterProvider) {  
    instance.messageHelper = adapterProvider.get();
  }

  /**
   * Injects {@code presenterProvider} into the {@code presenter} property of {@code instance}.
   */
  public static void injectPresenter(CouponActivity instance, 
      Provider<CouponPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
