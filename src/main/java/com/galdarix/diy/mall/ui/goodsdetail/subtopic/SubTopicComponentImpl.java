/*
 * Wires SubTopicActivity's dependencies. The module supplies the context and container view, and
 * the external DataManagerComponent supplies the DataManager; from these the component builds
 * providers for the toaster, presenter and loading dialog. initialize creates the providers in
 * dependency order, so each later provider takes earlier ones. The builder needs both the module
 * and the data manager component before build, and inject then fills the activity's fields.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import android.content.Context;

import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.app.ToastHelperFactory;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.DataManagerComponent;
import com.galdarix.diy.mall.view.LoadingDialog;
import com.galdarix.diy.mall.view.LoadingDialogFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubTopicComponentImpl implements SubTopicActivityComponent {
  private Provider<Context> contextProvider;

  private Provider<ToastHelper> toasterProvider;

  private MembersInjector<SubTopicPresenter> presenterMembersInjector;

  private Provider<DataManager> dataManagerProvider;

  private Provider<SubTopicContract.ContainerView> containerViewProvider;

  private Provider<SubTopicPresenter> presenterProvider;

  private Provider<LoadingDialog> loadingDialogProvider;

  private MembersInjector<SubTopicActivity> activityMembersInjector;

  private SubTopicComponentImpl(SubTopicComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static SubTopicComponentBuilder builder() {
    return new SubTopicComponentBuilder();
  }

  private void initialize(final SubTopicComponentBuilder builder) {

    // DoubleCheck caches the first provideContext result, so the toaster and the loading dialog
    // share the same context.
    this.contextProvider =
        DoubleCheck.provider(SubTopicContextFactory.create(builder.module));

    this.toasterProvider = ToastHelperFactory.create(contextProvider);

    this.presenterMembersInjector = SubTopicPresenterMembersInjector.create();

    // Reads the DataManager from the external component on every get and rejects a null result.
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final DataManagerComponent dataManagerComponent = builder.dataManagerComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                dataManagerComponent.getDataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.containerViewProvider =
        SubTopicContainerViewFactory.create(builder.module);

    // This provider is not wrapped in DoubleCheck, so nothing here caches the presenter between
    // get calls.
    this.presenterProvider =
        SubTopicPresenterFactory.create(
            presenterMembersInjector, dataManagerProvider, containerViewProvider);

    // The loading dialog needs no member injection. The activity wraps this provider in a Lazy, so
    // the dialog is only built on first use.
    this.loadingDialogProvider =
        LoadingDialogFactory.create(MembersInjectors.noOp(), contextProvider);

    this.activityMembersInjector =
        SubTopicMembersInjector.create(toasterProvider, presenterProvider, loadingDialogProvider);
  }

  @Override
  public void inject(SubTopicActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  public static final class SubTopicComponentBuilder {
    private SubTopicModule module;

    private DataManagerComponent dataManagerComponent;

    private SubTopicComponentBuilder() {}

    /**
     * Fails fast with an IllegalStateException naming whichever dependency is unset; the setters
     * already reject null.
     */
    public SubTopicActivityComponent build() {
      if (module == null) {
        throw new IllegalStateException(SubTopicModule.class.getCanonicalName() + " must be set");
      }
      if (dataManagerComponent == null) {
        throw new IllegalStateException(
            DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new SubTopicComponentImpl(this);
    }

    public SubTopicComponentBuilder setModule(SubTopicModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public SubTopicComponentBuilder setDataManagerComponent(DataManagerComponent dataManagerComponent) {
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
