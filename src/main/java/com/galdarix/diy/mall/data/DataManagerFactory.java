/*
 * Builds a new DataManager on each get, pulling the local source, remote source and Gson from
 * their providers at that moment, then running the members injector on the new object. It caches
 * nothing itself; whether the sources are shared depends on the providers passed to create.
 */
package com.galdarix.diy.mall.data;

import com.google.gson.Gson;
import com.galdarix.diy.base.DataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DataManagerFactory implements Factory<DataManager> {
  private final MembersInjector<DataManager> membersInjector;

  private final Provider<DataSource> localSourceProvider;

  private final Provider<DataSource> remoteSourceProvider;

  private final Provider<Gson> gsonProvider;

  public DataManagerFactory(
      MembersInjector<DataManager> membersInjector,
      Provider<DataSource> localSourceProvider,
      Provider<DataSource> remoteSourceProvider,
      Provider<Gson> gsonProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert localSourceProvider != null;
    this.localSourceProvider = localSourceProvider;
    assert remoteSourceProvider != null;
    this.remoteSourceProvider = remoteSourceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DataManager get() {
    return createInstance();
  }

  /**
   * Providers are read in constructor order: local, then remote, then Gson. Swapping the two
   * DataSource providers would still compile and would only show up as a ClassCastException in the
   * DataManager constructor.
   */
  public DataManager createInstance() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new DataManager(localSourceProvider.get(), remoteSourceProvider.get(), gsonProvider.get()));
  }

  public static Factory<DataManager> create(
      MembersInjector<DataManager> membersInjector,
      Provider<DataSource> localSourceProvider,
      Provider<DataSource> remoteSourceProvider,
      Provider<Gson> gsonProvider) {
    return new DataManagerFactory(
        membersInjector, localSourceProvider, remoteSourceProvider, gsonProvider);
  }
}
