/*
 * Wires the data layer together: initialize builds one provider per dependency, each fed the
 * providers it needs, and getDataManager asks the last one for a DataManager. Providers wrapped in
 * DoubleCheck create their object on the first get and return that same object afterwards. That
 * makes the database, Gson, HTTP client, Retrofit client, both servers and both data sources
 * single per component. The DataManager provider is not wrapped, so each getDataManager call
 * builds a new DataManager that shares those single objects.
 */
package com.galdarix.diy.mall.data;

import android.content.Context;

import com.google.gson.Gson;
import com.galdarix.diy.base.ApplicationModule;
import com.galdarix.diy.base.ContextFactory;
import com.galdarix.diy.base.OkHttpFactory;
import com.galdarix.diy.base.RetrofitFactory;
import com.galdarix.diy.base.RxQueryBuilderFactory;
import com.galdarix.diy.base.DataSource;
import com.galdarix.diy.mall.data.cache.CacheDataSource;
import com.galdarix.diy.mall.data.cache.CacheDataSourceFactory;
import com.galdarix.diy.mall.data.model.DaoMaster;
import com.galdarix.diy.mall.data.remote.DiyServer;
import com.galdarix.diy.mall.data.remote.UploadServer;
import com.galdarix.diy.mall.data.remote.RemoteDataSource;
import com.galdarix.diy.util.HttpClientFactory;
import com.galdarix.diy.util.RetrofitClient;
import com.galdarix.diy.util.ReactiveQueryStore;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataManagerComponentImpl implements DataManagerComponent {
  private Provider<Context> contextProvider;
  private Provider<DaoMaster> daoMasterProvider;
  private Provider<ReactiveQueryStore> apiServiceProvider;
  private Provider<Gson> gsonProvider;
  private Provider<CacheDataSource> localSourceImplProvider;
  private Provider<DataSource> localDataSourceProvider;
  private Provider<HttpClientFactory> httpClientProvider;
  private Provider<RetrofitClient> serviceGeneratorProvider;
  private Provider<DiyServer> diyServerProvider;
  private Provider<UploadServer> uploadServerProvider;
  private Provider<RemoteDataSource> remoteSourceImplProvider;
  private Provider<DataSource> remoteDataSourceProvider;
  private Provider<DataManager> dataManagerProvider;

  /**
   * Reached only through Builder.build, so by this point applicationModule is set and dataModule
   * has a value.
   */
  private DataManagerComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. Each factory captures the provider objects it is given at creation, so a
   * provider must be assigned before any line that hands it on. Moving a line up would pass a
   * still-null field into a factory.
   */
  private void initialize(final Builder builder) {  

    this.contextProvider = ContextFactory.createFactory(builder.applicationModule);

    this.daoMasterProvider = DoubleCheck.provider(DaoMasterFactory.create(builder.dataModule, contextProvider));

    this.apiServiceProvider = DoubleCheck.provider(RxQueryBuilderFactory.createFactory(builder.applicationModule));

    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.dataModule));

    // Left unwrapped because it is reached only through localDataSourceProvider, whose DoubleCheck
    // already ensures the CacheDataSource is built once.
    this.localSourceImplProvider =
        CacheDataSourceFactory.create(contextProvider, daoMasterProvider, apiServiceProvider, gsonProvider);

    this.localDataSourceProvider =
        DoubleCheck.provider(LocalDataSourceFactory.create(builder.dataModule, localSourceImplProvider));

    this.httpClientProvider =
        DoubleCheck.provider(OkHttpFactory.createFactory(builder.applicationModule, contextProvider));

    this.serviceGeneratorProvider =
        DoubleCheck.provider(RetrofitFactory.createFactory(builder.applicationModule, httpClientProvider));

    this.diyServerProvider =
        DoubleCheck.provider(DiyServerFactory.create(builder.dataModule, serviceGeneratorProvider));

    this.uploadServerProvider =
        DoubleCheck.provider(UploadServerFactory.create(builder.dataModule, serviceGeneratorProvider));

    // Fully qualified because this package has its own RemoteDataSourceFactory, used on the next
    // assignment to bind this result as the remote DataSource.
    this.remoteSourceImplProvider =
        DoubleCheck.provider(com.galdarix.diy.mall.data.remote.RemoteDataSourceFactory.create(diyServerProvider, gsonProvider, uploadServerProvider));

    this.remoteDataSourceProvider =
        DoubleCheck.provider(RemoteDataSourceFactory.create(builder.dataModule, remoteSourceImplProvider));

    // No member injection is done for DataManager; it receives everything through its constructor.
    this.dataManagerProvider =
        DataManagerFactory.create(
            MembersInjectors.noOp(),
            localDataSourceProvider,
            remoteDataSourceProvider,
            gsonProvider);
  }

  @Override
  public DataManager getDataManager() {  
    return dataManagerProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
    private DataModule dataModule;
    
    private Builder() {
    }
    
    /**
     * Throws IllegalStateException when no ApplicationModule was set; a missing DataModule is
     * replaced by a new default one.
     */
    public DataManagerComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DataManagerComponentImpl(this);
    }
    
    /**
     * Both setters reject null at once through checkNotNull, so an unset module can only mean its
     * setter was never called.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
    
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}
