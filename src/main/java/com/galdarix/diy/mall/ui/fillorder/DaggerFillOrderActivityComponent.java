package com.galdarix.diy.mall.ui.fillorder;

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

public final class DaggerFillOrderActivityComponent implements FillOrderActivityComponent {
  private Provider<Context> contextProvider;
  private MembersInjector<FillOrderActivity> activityMembersInjector;

  private DaggerFillOrderActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final Provider<DataManager> dataManagerProvider = new Factory<DataManager>() {
      private final DataManagerComponent dataManagerComponent = builder.dataManagerComponent;

      @Override
      public DataManager get() {
        return Preconditions.checkNotNull(dataManagerComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    final Provider<FillOrderContract.ContainerView> containerViewProvider = ContainerViewProviderFactory.create(builder.fillOrderModule);
    Provider<FillOrderPresenter> presenterProvider = new Factory<FillOrderPresenter>() {
      @Override
      public FillOrderPresenter get() {
        FillOrderPresenter presenter = new FillOrderPresenter(dataManagerProvider.get(), containerViewProvider.get());
        presenter.registerWithView();
        return presenter;
      }
    };
    this.contextProvider = DoubleCheck.provider(ContextProviderFactory.create(builder.fillOrderModule));
    Provider<LoadingDialog> loadingDialogProvider = LoadingDialogFactory.create(dagger.internal.MembersInjectors.<LoadingDialog>noOp(), contextProvider);
    Provider<ToastHelper> toastHelperProvider = ToastHelperFactory.create(contextProvider);
    this.activityMembersInjector = FillOrderActivityMembersInjector.create(toastHelperProvider, loadingDialogProvider, presenterProvider);
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public void inject(FillOrderActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private FillOrderModule fillOrderModule;
    private DataManagerComponent dataManagerComponent;

    private Builder() {
    }

    public FillOrderActivityComponent build() {
      if (fillOrderModule == null) {
        throw new IllegalStateException(FillOrderModule.class.getCanonicalName() + " must be set");
      }
      if (dataManagerComponent == null) {
        throw new IllegalStateException(DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFillOrderActivityComponent(this);
    }

    public Builder fillOrderModule(FillOrderModule fillOrderModule) {
      this.fillOrderModule = Preconditions.checkNotNull(fillOrderModule);
      return this;
    }

    public Builder dataManagerComponent(DataManagerComponent dataManagerComponent) {
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
