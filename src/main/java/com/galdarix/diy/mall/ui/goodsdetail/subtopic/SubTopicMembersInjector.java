/*
 * Injects SubTopicActivity's toaster, presenter and loading dialog fields from three providers.
 * The constructor asserts that the providers are non-null, and injectFields rejects a null
 * activity. The toaster and presenter are fetched at once, while the loading dialog is wrapped for
 * deferred creation. The static inject methods each set one field without the null-activity check.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.view.LoadingDialog;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * MembersInjector for SubTopicActivity
 */
public final class SubTopicMembersInjector
    implements MembersInjector<SubTopicActivity> {
  private final Provider<ToastHelper> toasterProvider;

  private final Provider<SubTopicPresenter> presenterProvider;

  private final Provider<LoadingDialog> loadingDialogProvider;

  public SubTopicMembersInjector(Provider<ToastHelper> toasterProvider, Provider<SubTopicPresenter> presenterProvider, Provider<LoadingDialog> loadingDialogProvider) {
    assert toasterProvider != null;
    this.toasterProvider = toasterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert loadingDialogProvider != null;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  @Override
  public void injectMembers(SubTopicActivity instance) {
    injectFields(instance);
  }

  public static MembersInjector<SubTopicActivity> create(
      Provider<ToastHelper> toasterProvider, Provider<SubTopicPresenter> presenterProvider, Provider<LoadingDialog> loadingDialogProvider) {
    return new com.galdarix.diy.mall.ui.goodsdetail.subtopic.SubTopicMembersInjector(toasterProvider, presenterProvider, loadingDialogProvider);
  }

  public void injectFields(SubTopicActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.toaster = toasterProvider.get();
    instance.presenter = presenterProvider.get();
    // DoubleCheck.lazy builds the dialog on the first loadingDialog.get() and returns that same
    // dialog afterwards, so isShowing and dismiss act on the dialog that was shown.
    instance.loadingDialog = DoubleCheck.lazy(loadingDialogProvider);
  }

  public static void injectToaster(
      SubTopicActivity instance, Provider<ToastHelper> toasterProvider) {
    instance.toaster = toasterProvider.get();
  }

  public static void injectPresenter(
      SubTopicActivity instance, Provider<SubTopicPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectLoadingDialog(
      SubTopicActivity instance, Provider<LoadingDialog> loadingDialogProvider) {
    instance.loadingDialog = DoubleCheck.lazy(loadingDialogProvider);
  }
}
