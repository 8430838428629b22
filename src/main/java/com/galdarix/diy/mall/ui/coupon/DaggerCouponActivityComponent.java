/*
 * Dagger component for the coupon screen that wires CouponModule and an outside
 * DataManagerComponent into a graph of providers, then injects CouponActivity. The Builder checks
 * that both inputs are set, and the constructor runs initialize once. inject delegates to the
 * activity members injector, which supplies a lazy loading dialog, a toast helper and a newly
 * built presenter. getContext returns the cached activity Context.
 */
package com.galdarix.diy.mall.ui.coupon;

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

public final class DaggerCouponActivityComponent implements CouponActivityComponent {
  private Provider<CouponContract.ContainerView> containerViewProvider;

  private MembersInjector<CouponPresenter> presenterMembersInjector;

  private Provider<Context> contextProvider;

  private MembersInjector<CouponActivity> activityMembersInjector;

  private Provider<CouponPresenter> presenterProvider;

  private Provider<ToastHelper> dataProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<LoadingDialog> viewProvider;

  private DaggerCouponActivityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Context is created first because the dialog and toast providers depend on it;
    // DoubleCheck.provider caches the first Context, so every consumer shares one instance.
    this.contextProvider = DoubleCheck.provider(CouponModuleProvideContextFactory.create(builder.couponModule));
    // The no-op members injector means the dialog receives only constructor injection.
    this.viewProvider = LoadingDialogFactory.create(MembersInjectors.<LoadingDialog>noOp(), contextProvider);
    this.dataProvider = ToastHelperFactory.create(contextProvider);
    this.presenterMembersInjector = CouponPresenterMembersInjector.create();
    // Bridges to the parent component: each get asks DataManagerComponent for its DataManager and
    // rejects a null result.
    this.dataManagerProvider = new Factory<DataManager>() {
      private final DataManagerComponent component = builder.dataManagerComponent;
    
      @Override public DataManager get() {    
        return provideDataManager();
      }
    
      private DataManager provideDataManager() {    
        return Preconditions.checkNotNull(
            component.getDataManager(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.containerViewProvider = CouponModuleProvideContainerViewFactory.create(builder.couponModule);
    // This provider is unscoped, so each get builds a new presenter bound to the activity as its
    // ContainerView.
    this.presenterProvider = CouponPresenterFactory.create(presenterMembersInjector, dataManagerProvider, containerViewProvider);
    // Built last because it needs the dialog, toast and presenter providers created above.
    this.activityMembersInjector = CouponActivityMembersInjector.create(viewProvider, dataProvider, presenterProvider);
  }

  @Override
  public void inject(CouponActivity activity) {  
    activityMembersInjector.injectMembers(activity);
  }

  @Override
  public Context getContext() {  
    return contextProvider.get();
  }

  public static final class Builder {
    private CouponModule couponModule;
  
    private DataManagerComponent dataManagerComponent;
  
    private Builder() {  
    }
  
    public CouponActivityComponent build() {  
      // build throws IllegalStateException naming whichever dependency is missing, checking the
      // module first.
      if (couponModule == null) {
        throw new IllegalStateException(CouponModule.class.getCanonicalName() + " must be set");
      }
      if (dataManagerComponent == null) {
        throw new IllegalStateException(DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCouponActivityComponent(this);
    }
  
    public Builder couponModule(CouponModule couponModule) {  
      // Passing null throws NullPointerException here instead of deferring the failure to build.
      this.couponModule = Preconditions.checkNotNull(couponModule);
      return this;
    }
  
    public Builder dataManagerComponent(DataManagerComponent dataManagerComponent) {  
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
