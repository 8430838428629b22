/*
 * Wires the product detail screen. The Builder collects a ProductDetailModule and a
 * DataManagerComponent, initialize links the providers in dependency order, and inject(activity)
 * sets the activity's presenter. The presenter is built from the DataManager taken from the parent
 * component and from the container view that the module supplies from the activity.
 */
package com.galdarix.diy.mall.ui.productdetail;

import android.content.Context;

import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductDetailComponent implements ProductDetailActivityComponent {
  private Provider<Context> contextProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<ProductDetailPresenter> presenterProvider;

  private Provider<ProductDetailContract.ContainerView> containerViewProvider;

  private MembersInjector<ProductDetailPresenter> presenterMembersInjector;

  private MembersInjector<ProductDetailActivity> activityMembersInjector;

  private ProductDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider must exist before a later one captures it: the presenter
   * injector and the data manager and view providers come before presenterProvider, which comes
   * before the activity injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = ProductDetailPresenterMembersInjector.create();
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Captured once when the component is built; changing the Builder later does not affect
          // it.
          private final DataManagerComponent dataManagerComponent = builder.dataManagerComponent;

          @Override
          public DataManager get() {
            // getDataManager is called on every get, and a null result throws NullPointerException
            // with this message.
            return Preconditions.checkNotNull(
                dataManagerComponent.getDataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.containerViewProvider = ProvideContainerViewFactory.create(builder.module);
    this.presenterProvider =
        ProductDetailPresenterFactory.create(
            presenterMembersInjector, dataManagerProvider, containerViewProvider);
    this.activityMembersInjector =
        ProductDetailActivity_MembersInjector.create(presenterProvider);
    // DoubleCheck memoizes, so getContext returns the same Context on every call;
    // presenterProvider is not wrapped this way.
    this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.module));
  }

  @Override
  public void inject(ProductDetailActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  public static final class Builder {
    private ProductDetailModule module;

    private DataManagerComponent dataManagerComponent;

    private Builder() {}

    /**
     * Both inputs are required. The first missing one, with the module checked first, throws
     * IllegalStateException naming its class.
     */
    public ProductDetailActivityComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            ProductDetailModule.class.getCanonicalName() + " must be set");
      }
      if (dataManagerComponent == null) {
        throw new IllegalStateException(
            DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new ProductDetailComponent(this);
    }

    public Builder setModule(ProductDetailModule module) {
      // Null is rejected at once with NullPointerException, so build only sees a null field when
      // the setter was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setDataManagerComponent(DataManagerComponent dataManagerComponent) {
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
