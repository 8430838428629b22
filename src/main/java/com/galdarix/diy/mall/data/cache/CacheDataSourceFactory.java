/*
 * Dagger factory that builds a CacheDataSource from four providers. It pulls a fresh value from
 * each provider every time get() is called. create() is a static shortcut to the constructor.
 */
package com.galdarix.diy.mall.data.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.galdarix.diy.mall.data.model.DaoMaster;
import com.galdarix.diy.util.ReactiveQueryStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheDataSourceFactory implements Factory<CacheDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<DaoMaster> daoMasterProvider;

  private final Provider<ReactiveQueryStore> cacheProvider;

  private final Provider<Gson> gsonProvider;

  public CacheDataSourceFactory(
      Provider<Context> contextProvider,
      Provider<DaoMaster> daoMasterProvider,
      Provider<ReactiveQueryStore> cacheProvider,
      Provider<Gson> gsonProvider) {
    // These asserts only run when assertions are enabled at run time. Otherwise a null provider
    // fails later, in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert daoMasterProvider != null;
    this.daoMasterProvider = daoMasterProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CacheDataSource get() {
    // Each call builds a separate instance. Each one registers its own crash handler and opens its
    // own lazy DaoSession.
    return new CacheDataSource(
        contextProvider.get(), daoMasterProvider.get(), cacheProvider.get(), gsonProvider.get());
  }

  public static Factory<CacheDataSource> create(
      Provider<Context> contextProvider,
      Provider<DaoMaster> daoMasterProvider,
      Provider<ReactiveQueryStore> cacheProvider,
      Provider<Gson> gsonProvider) {
    return new CacheDataSourceFactory(
        contextProvider, daoMasterProvider, cacheProvider, gsonProvider);
  }
}
