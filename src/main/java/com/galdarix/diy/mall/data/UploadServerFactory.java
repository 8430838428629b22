/*
 * Supplies the upload service by passing the RetrofitClient from serviceGeneratorProvider to the
 * module's provideUploadServer on every get. It uses the same RetrofitClient provider as
 * DiyServerFactory, so both services share one client and differ only in base URL.
 */
package com.galdarix.diy.mall.data;

import com.galdarix.diy.mall.data.remote.UploadServer;
import com.galdarix.diy.util.RetrofitClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UploadServerFactory implements Factory<UploadServer> {
  private final DataModule module;

  private final Provider<RetrofitClient> serviceGeneratorProvider;

  public UploadServerFactory(
      DataModule module, Provider<RetrofitClient> serviceGeneratorProvider) {
    assert module != null;
    this.module = module;
    assert serviceGeneratorProvider != null;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public UploadServer get() {
    return provideUploadServer();
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null.
   */
  public UploadServer provideUploadServer() {
    return Preconditions.checkNotNull(
        module.provideUploadServer(serviceGeneratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UploadServer> create(
      DataModule module, Provider<RetrofitClient> serviceGeneratorProvider) {
    return new UploadServerFactory(module, serviceGeneratorProvider);
  }

  /**
   * Proxies {@link DataModule#provideUploadServer(RetrofitClient)}.
   */
  public static UploadServer proxyProvideUploadServer(
      DataModule instance, RetrofitClient serviceGenerator) {
    // Calls the module directly, with no null check on the result.
    return instance.provideUploadServer(serviceGenerator);
  }
}
