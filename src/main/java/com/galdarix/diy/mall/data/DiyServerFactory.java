/*
 * Supplies the main app API service by passing the RetrofitClient from serviceGeneratorProvider to
 * the module's provideDiyServer on every get. It holds no instance itself; the component's
 * DoubleCheck wrapper keeps the first service returned.
 */
package com.galdarix.diy.mall.data;

import com.galdarix.diy.mall.data.remote.DiyServer;
import com.galdarix.diy.util.RetrofitClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiyServerFactory implements Factory<DiyServer> {
  private final DataModule module;

  private final Provider<RetrofitClient> serviceGeneratorProvider;

  public DiyServerFactory(DataModule module, Provider<RetrofitClient> serviceGeneratorProvider) {
    assert module != null;
    this.module = module;
    assert serviceGeneratorProvider != null;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public DiyServer get() {
    return provideDiyServer();
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null instead of a
   * service.
   */
  public DiyServer provideDiyServer() {
    return Preconditions.checkNotNull(
        module.provideDiyServer(serviceGeneratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiyServer> create(
      DataModule module, Provider<RetrofitClient> serviceGeneratorProvider) {
    return new DiyServerFactory(module, serviceGeneratorProvider);
  }

  /** Proxies {@link DataModule#provideDiyServer(RetrofitClient)}. */
  public static DiyServer proxyProvideDiyServer(DataModule instance, RetrofitClient serviceGenerator) {
    // Unlike provideDiyServer, this path applies no null check to the module's result.
    return instance.provideDiyServer(serviceGenerator);
  }
}
