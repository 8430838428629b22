/*
 * Builds and wires the object graph that fills MallFragment's injected fields. The Builder must
 * receive a MallModule and a DataManagerComponent before build. initialize then creates the
 * providers in dependency order: the data manager from the component, the container view from the
 * module, a presenter factory that uses both, a cached context, a ToastHelper built from that
 * context, and finally the fragment injector that takes the presenter and ToastHelper providers.
 * inject only runs that last injector on the given fragment.
 */
package com.galdarix.diy.mall.ui.mall;

import android.content.Context;

import com.galdarix.diy.mall.app.ToastHelper;
import com.galdarix.diy.mall.app.ToastHelperFactory;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMallFragmentComponent implements MallFragmentComponent {
  private Provider<MallPresenter> presenterProvider;
  private Provider<DataManager> dataManagerProvider;
  private Provider<MallFragmentContract.ContainerView> containerProvider;
  private MembersInjector<MallPresenter> membersInjector;
  private Provider<Context> contextProvider;
  private Provider<ToastHelper> messageHandlerProvider;
  private MembersInjector<MallFragment> fragmentInjector;

  private DaggerMallFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before any later one that takes it. Reordering these lines would
   * hand null fields to the factories created further down.
   */
  private void initialize(final Builder builder) {
    this.membersInjector = PresenterMembersInjector.create();
    this.dataManagerProvider = new Factory<DataManager>() {
      private final DataManagerComponent dataManagerComponent = builder.dataManagerComponent;

      @Override
      public DataManager get() {
        // A null data manager fails here with this message instead of reaching the presenter.
        return Preconditions.checkNotNull(dataManagerComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.containerProvider = MallModule_ProvideContainerViewFactory.create(builder.module);
    // This provider is not cached, so each get builds a new presenter.
    this.presenterProvider = PresenterFactory.create(membersInjector, dataManagerProvider, containerProvider);
    // DoubleCheck keeps the first context it creates, so every getContext call returns that same
    // instance.
    this.contextProvider = dagger.internal.DoubleCheck.provider(MallModule_ProvideContextFactory.create(builder.module));
    this.messageHandlerProvider = ToastHelperFactory.create(contextProvider);
    this.fragmentInjector = MallFragment_MembersInjector.create(presenterProvider, messageHandlerProvider);
  }

  @Override
  public void inject(MallFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  public static final class Builder {
    private MallModule module;
    private DataManagerComponent dataManagerComponent;

    private Builder() {}

    /**
     * Fails fast when either dependency was never given; the two setters already reject null.
     */
    public MallFragmentComponent build() {
      if (module == null) {
        throw new IllegalStateException(MallModule.class.getCanonicalName() + " must be set");
      }
      if (dataManagerComponent == null) {
        throw new IllegalStateException(DataManagerComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMallFragmentComponent(this);
    }

    public Builder module(MallModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder dataManagerComponent(DataManagerComponent dataManagerComponent) {
      this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
      return this;
    }
  }
}
