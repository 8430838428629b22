/*
 * Turns the remote source into the @Remote DataSource binding: each get takes a RemoteDataSource
 * from remoteSourceProvider and returns the module's provideRemoteDataSource result for it. Its
 * simple name matches the remote package's factory for RemoteDataSource, so the component refers
 * to that one by its full name to tell the two apart.
 */
package com.galdarix.diy.mall.data;

import com.galdarix.diy.base.DataSource;
import com.galdarix.diy.mall.data.remote.RemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteDataSourceFactory implements Factory<DataSource> {
  private final DataModule module;

  private final Provider<RemoteDataSource> remoteSourceProvider;

  public RemoteDataSourceFactory(DataModule module, Provider<RemoteDataSource> remoteSourceProvider) {
    assert module != null;
    this.module = module;
    assert remoteSourceProvider != null;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public DataSource get() {
    return provideRemoteDataSource();
  }

  /**
   * Fails with a NullPointerException carrying the given message when the module returns null.
   */
  public DataSource provideRemoteDataSource() {
    return Preconditions.checkNotNull(
        module.provideRemoteDataSource(remoteSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataSource> create(
      DataModule module, Provider<RemoteDataSource> remoteSourceProvider) {
    return new RemoteDataSourceFactory(module, remoteSourceProvider);
  }

  /**
   * Proxies {@link DataModule#provideRemoteDataSource(RemoteDataSource)}.
   */
  public static DataSource proxyProvideRemoteDataSource(
      DataModule instance, RemoteDataSource remoteSource) {
    // Skips the null check that provideRemoteDataSource performs.
    return instance.provideRemoteDataSource(remoteSource);
  }
}
