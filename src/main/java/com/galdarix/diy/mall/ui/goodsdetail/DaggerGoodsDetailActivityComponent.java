package com.galdarix.diy.mall.ui.goodsdetail;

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

public final class DaggerGoodsDetailActivityComponent implements GoodsDetailActivityComponent {
  private Provider<Context> contextProvider;
  private MembersInjector<GoodsDetailActivity> activityMembersInjector;

  private DaggerGoodsDetailActivityComponent(Builder builder) {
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
        return Preconditions.checkNotNull(dataManagerComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.contextProvider = DoubleCheck.provider(ModuleContextFactory.create(builder.goodsDetailModule));
    Provider<GoodsDetailPresenter> presenterProvider = GoodsDetailPresenterFactory.create(
        GoodsDetailPresenterMembersInjector.create(), dataManagerProvider,
        ModuleContainerViewFactory.create(builder.goodsDetailModule));
    Provider<ToastHelper> toastHelperProvider = ToastHelperFactory.create(contextProvider);
    Provider<LoadingDialog> loadingDialogProvider =
        LoadingDialogFactory.create(MembersInjectors.<LoadingDialog>noOp(), contextProvider);
    this.activityMembersInjector = GoodsDetailActivityMembersInjector.create(
        toastHelperProvider, presenterProvider, loadingDialogProvider);
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public void inject(GoodsDetailActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private GoodsDetailModule goodsDetailModule;
    private DataManagerComponent dataManagerComponent;

    private Builder() {
    }

    public GoodsDetailActivityComponent build() {
      if (goodsDetailModule == null) {
        throw new IllegalStateException(GoodsDetailModule.class.getCanonicalName() + " must be set");
      }
      if (dataManagerComponent == null) {
        throw new IllegalStateException(DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGoodsDetailActivityComponent(this);
    }

    public Builder goodsDetailModule(GoodsDetailModule goodsDetailModule) {
      this.goodsDetailModule = Preconditions.checkNotNull(goodsDetailModule);
      return this;
    }

    public Builder dataManagerComponent(DataManagerComponent dataManagerComponent) {
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
