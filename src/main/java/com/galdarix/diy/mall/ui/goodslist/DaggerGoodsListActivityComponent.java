/*
 * Wires the goods-list screen's object graph with Dagger providers and injects it into
 * GoodsListActivity. The Builder needs both a GoodsListModule and a DataManagerComponent before
 * build. initialize then chains the providers: the activity injector pulls a loading dialog, a
 * toast helper and a presenter, and building the presenter pulls the data manager and the module's
 * container view. Only the context provider caches its value; the others create or fetch again on
 * each request.
 */
package com.galdarix.diy.mall.ui.goodslist;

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

public final class DaggerGoodsListActivityComponent implements GoodsListActivityComponent {
    private Provider<Context> contextProvider;
    private Provider<LoadingDialog> viewHelperProvider;
    private Provider<ToastHelper> trackingHelperProvider;
    private Provider<GoodsListContract.ContainerView> containerViewProvider;
    private Provider<DataManager> dataManagerProvider;
    private MembersInjector<GoodsListPresenter> presenterMembersInjector;
    private Provider<GoodsListPresenter> presenterProvider;
    private MembersInjector<GoodsListActivity> activityMembersInjector;

    private DaggerGoodsListActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck.provider memoizes, so the module is asked for the context once and every
        // later get returns that same instance.
        this.contextProvider = DoubleCheck.provider(GoodsListModuleProvideContextFactory.create(builder.goodsListModule));

        this.viewHelperProvider = LoadingDialogFactory.create(MembersInjectors.noOp(), contextProvider);

        this.trackingHelperProvider = ToastHelperFactory.create(contextProvider);

        this.containerViewProvider = GoodsListModuleProvideContainerViewFactory.create(builder.goodsListModule);

        // Each get asks the DataManagerComponent again instead of caching, and a null result fails
        // with a NullPointerException carrying the message below.
        this.dataManagerProvider = new Factory<DataManager>() {
            private final DataManagerComponent dataManagerComponent = builder.dataManagerComponent;

            @Override
            public DataManager get() {
                return provideDataManager();
            }

            private DataManager provideDataManager() {
                return Preconditions.checkNotNull(
                        dataManagerComponent.getDataManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.presenterMembersInjector = GoodsListPresenterMembersInjector.create();

        // Unscoped, so every get builds a new presenter. The fields above are passed by value, so
        // they must be assigned before this line or the factory would hold null.
        this.presenterProvider =
                GoodsListPresenterFactory.create(
                        presenterMembersInjector, dataManagerProvider, containerViewProvider);

        // Assigned last because it consumes three providers created above.
        this.activityMembersInjector =
                GoodsListActivityMembersInjector.create(viewHelperProvider, trackingHelperProvider, presenterProvider);
    }

    @Override
    public void inject(GoodsListActivity activity) {
        activityMembersInjector.injectMembers(activity);
    }

    @Override
    public Context getContext() {
        // Returns the memoized activity context from the DoubleCheck provider.
        return contextProvider.get();
    }

    public static final class Builder {
        private GoodsListModule goodsListModule;
        private DataManagerComponent dataManagerComponent;

        private Builder() {
        }

        /**
         * Both inputs are required; a missing one fails here with an IllegalStateException naming
         * its class, rather than later inside initialize.
         */
        public GoodsListActivityComponent build() {
            if (goodsListModule == null) {
                throw new IllegalStateException(GoodsListModule.class.getCanonicalName() + " must be set");
            }
            if (dataManagerComponent == null) {
                throw new IllegalStateException(DataManagerComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerGoodsListActivityComponent(this);
        }

        public Builder goodsListModule(GoodsListModule goodsListModule) {
            // checkNotNull throws NullPointerException on null, so these setters never store null.
            this.goodsListModule = Preconditions.checkNotNull(goodsListModule);
            return this;
        }

        public Builder dataManagerComponent(DataManagerComponent dataManagerComponent) {
            this.dataManagerComponent = Preconditions.checkNotNull(dataManagerComponent);
            return this;
        }
    }
}
