/*
 * Dependency graph for the order detail screen, wiring Dagger providers so that inject fills an
 * OrderDetailActivity with a ToastHelper, a LoadingDialog and an OrderDetailPresenter.
 * ComponentBuilder collects the OrderDetailModule and the DataManagerComponent, and build refuses
 * to go on unless both are set. The constructor then creates all providers once, in initialize.
 * Only the Context provider is wrapped in DoubleCheck, which caches its first value; the others
 * are used as their factories return them.
 */
package com.galdarix.diy.mall.ui.orderdetail;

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

public final class OrderDetailActivityComponentImpl implements OrderDetailActivityComponent {
  private Provider<Context> contextProvider;

  private Provider<ToastHelper> analyticsProvider;

  private Provider<LoadingDialog> viewProvider;

  private MembersInjector<OrderDetailPresenter> presenterMembersInjector;

  private Provider<DataManager> dataManagerProvider;

  private Provider<OrderDetailContract.ContainerView> containerViewProvider;

  private Provider<OrderDetailPresenter> presenterProvider;

  private MembersInjector<OrderDetailActivity> activityMembersInjector;

  private OrderDetailActivityComponentImpl(ComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /**
   * Providers are built in dependency order, each one after the providers passed into it.
   * Reordering these assignments would hand a still-null field to a factory.
   */
  private void initialize(final ComponentBuilder builder) {

    // DoubleCheck makes the module's Context be computed once and shared by the toast helper and
    // the loading dialog.
    this.contextProvider =
        DoubleCheck.provider(
            ContextFactory.create(
                builder.appModule));

    this.analyticsProvider =
        ToastHelperFactory.create(contextProvider);

    // The dialog needs no field injection, hence the no-op members injector.
    this.viewProvider =
        LoadingDialogFactory.create(
            MembersInjectors.noOp(), contextProvider);

    this.presenterMembersInjector =
        PresenterMembersInjector.create();

    // DataManager comes from the parent DataManagerComponent: the component is captured when
    // initialize runs, and getDataManager is called on it on each get.
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final DataManagerComponent component =
              builder.dataManagerComponent;

          @Override
          public DataManager get() {
            return dataManager();
          }

          public DataManager dataManager() {
            // A null from the parent component raises NullPointerException with this message
            // instead of injecting null.
            return Preconditions.checkNotNull(
                component.getDataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.containerViewProvider =
        ContainerViewFactory.create(builder.appModule);

    // The presenter's members injector is passed along so its @Inject method registerView can run
    // on the newly built presenter.
    this.presenterProvider =
        PresenterFactory.create(
            presenterMembersInjector, dataManagerProvider, containerViewProvider);

    this.activityMembersInjector =
        ActivityMembersInjector.create(
            analyticsProvider, viewProvider, presenterProvider);
  }

  /**
   * Fills the activity's injected fields in one call; the activity has to call this before it uses
   * them.
   */
  @Override
  public void inject(OrderDetailActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class ComponentBuilder {
    private OrderDetailModule appModule;

    private DataManagerComponent dataManagerComponent;

    private ComponentBuilder() {}

    /**
     * Both inputs are required. A missing one fails here with an IllegalStateException naming the
     * class, instead of failing later during injection.
     */
    public OrderDetailActivityComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(
          OrderDetailModule.class.getCanonicalName() + " must be set");
      }
      if (dataManagerComponent == null) {
        throw new IllegalStateException(
          DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new OrderDetailActivityComponentImpl(this);
    }

    /**
     * Setters reject null at once and return the builder for chaining; calling one twice keeps the
     * last value.
     */
    public ComponentBuilder setAppModule(OrderDetailModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public ComponentBuilder setDataManagerComponent(DataManagerComponent dataManagerComponent) {
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
