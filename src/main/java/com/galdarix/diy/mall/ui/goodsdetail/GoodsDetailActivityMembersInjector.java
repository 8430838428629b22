/*
 * Fills three fields of a GoodsDetailActivity from providers: messageHandler gets a ToastHelper,
 * presenter gets a GoodsDetailPresenter, and progressDialog gets a lazy wrapper around the
 * LoadingDialog provider. The instance method checks the target for null first; each static inject
 * method sets one field without that check.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.view.LoadingDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsDetailActivityMembersInjector implements MembersInjector<GoodsDetailActivity> {
  private final Provider<ToastHelper> repoProvider;
  private final Provider<GoodsDetailPresenter> presenterProvider;
  private final Provider<LoadingDialog> viewProvider;

  public GoodsDetailActivityMembersInjector(
      Provider<ToastHelper> repoProvider,
      Provider<GoodsDetailPresenter> presenterProvider,
      Provider<LoadingDialog> viewProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails when it is used.
    assert repoProvider != null;
    this.repoProvider = repoProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override public void injectMembers(GoodsDetailActivity instance) {
    injectActivityMembers(instance);
  }

  public static MembersInjector<GoodsDetailActivity> create(
      Provider<ToastHelper> repoProvider,
      Provider<GoodsDetailPresenter> presenterProvider,
      Provider<LoadingDialog> viewProvider) {
    return new GoodsDetailActivityMembersInjector(
        repoProvider, presenterProvider, viewProvider);
  }

  public void injectActivityMembers(GoodsDetailActivity instance) {
    // The null check comes before any provider is asked, so no instance is requested for a missing
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageHandler = repoProvider.get();
    // Each injection asks the providers again, so whether two activities get the same presenter
    // depends on the provider passed in, not on this class.
    instance.presenter = presenterProvider.get();
    // progressDialog goes through dagger.internal.DoubleCheck.lazy rather than a direct get(), unlike the other
    // two fields.
    instance.progressDialog = dagger.internal.DoubleCheck.lazy(viewProvider);
  }

  public static void injectRepo(GoodsDetailActivity instance, Provider<ToastHelper> repoProvider) {
    instance.messageHandler = repoProvider.get();
  }

  public static void injectPresenter(GoodsDetailActivity instance, Provider<GoodsDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectView(GoodsDetailActivity instance, Provider<LoadingDialog> viewProvider) {
    // As in injectActivityMembers, the LoadingDialog provider is not called here; DoubleCheck.lazy
    // defers it to the first get() on the Lazy and returns that same dialog afterwards.
    instance.progressDialog = dagger.internal.DoubleCheck.lazy(viewProvider);
  }
}
