/*
 * Turns the cache source into the @Local DataSource binding: each get takes a CacheDataSource from
 * localSourceProvider and returns what the module's provideLocalDataSource gives back for it. The
 * component wraps this factory in DoubleCheck, and because the cache provider beneath it is not
 * wrapped, this is where the single cache instance is fixed.
 */
package com.galdarix.diy.mall.data;

import com.galdarix.diy.base.DataSource;
import com.galdarix.diy.mall.data.cache.CacheDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataSourceFactory implements Factory<DataSource> {
  private final DataModule module;

  private final Provider<CacheDataSource> localSourceProvider;

  public LocalDataSourceFactory(DataModule module, Provider<CacheDataSource> localSourceProvider) {
    assert module != null;
    this.module = module;
    assert localSourceProvider != null;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public DataSource get() {
    return provideLocalDataSource();
  }

  /**
   * A null from the module ends in a NullPointerException carrying the given message.
   */
  public DataSource provideLocalDataSource() {
    return Preconditions.checkNotNull(
        module.provideLocalDataSource(localSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataSource> create(
      DataModule module, Provider<CacheDataSource> localSourceProvider) {
    return new LocalDataSourceFactory(module, localSourceProvider);
  }

  /**
   * Proxies {@link DataModule#provideLocalDataSource(CacheDataSource)}.
   */
  public static DataSource proxyProvideLocalDataSource(
      DataModule instance, CacheDataSource localSource) {
    return instance.provideLocalDataSource(localSource);
  }
}
