package com.galdarix.diy.mall.ui.shoppingcart;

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
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShoppingCartActivityComponent implements ShoppingCartActivityComponent {
  private Provider<DataManager> dataManagerProvider;
  private Provider<ShoppingCartContract.ContainerView> containerViewProvider;
  private Provider<CartPresenter> presenterProvider;
  private Provider<Context> contextProvider;
  private Provider<LoadingDialog> loadingDialogProvider;
  private Provider<ToastHelper> toastHelperProvider;
  private MembersInjector<ShoppingCartActivity> activityMembersInjector;

  private DaggerShoppingCartActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.dataManagerProvider = new Factory<DataManager>() {
      private final DataManagerComponent dataManagerComponent = builder.dataManagerComponent;

      @Override
      public DataManager get() {
        return Preconditions.checkNotNull(dataManagerComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.containerViewProvider = CartContainerViewFactory.create(builder.shoppingCartModule);
    this.presenterProvider = CartPresenterFactory.create(CartPresenterMembersInjector.create(), dataManagerProvider, containerViewProvider);
    this.contextProvider = DoubleCheck.provider(CartContextFactory.create(builder.shoppingCartModule));
    this.loadingDialogProvider = LoadingDialogFactory.create(dagger.internal.MembersInjectors.<LoadingDialog>noOp(), contextProvider);
    this.toastHelperProvider = ToastHelperFactory.create(contextProvider);
    this.activityMembersInjector = CartActivityMembersInjector.create(presenterProvider, loadingDialogProvider, toastHelperProvider);
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public void inject(ShoppingCartActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShoppingCartModule shoppingCartModule;
    private DataManagerComponent dataManagerComponent;

    private Builder() {
    }

    public ShoppingCartActivityComponent build() {
      if (shoppingCartModule == null) {
        throw new IllegalStateException(ShoppingCartModule.class.getCanonicalName() + " must be set");
      }
      if (dataManagerComponent == null) {
        throw new IllegalStateException(DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShoppingCartActivityComponent(this);
    }

    public Builder shoppingCartModule(ShoppingCartModule shoppingCartModule) {
      this.shoppingCartModule = Preconditions.checkNotNull(shoppingCartModule);
      return this;
    }

    public Builder dataManagerComponent(DataManagerComponent dataManagerComponent) {
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
