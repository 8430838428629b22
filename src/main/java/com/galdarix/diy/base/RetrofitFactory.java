package com.galdarix.diy.base;

import com.galdarix.diy.util.HttpClientFactory;
import com.galdarix.diy.util.RetrofitClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitFactory implements Factory<RetrofitClient> {
  private final ApplicationModule module;
  private final Provider<HttpClientFactory> httpClientProvider;

  public RetrofitFactory(ApplicationModule module, Provider<HttpClientFactory> httpClientProvider) {
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public RetrofitClient get() {
    return Preconditions.checkNotNull(
        module.provideRetrofitClient(httpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitClient> createFactory(ApplicationModule module, Provider<HttpClientFactory> httpClientProvider) {
    return new RetrofitFactory(module, httpClientProvider);
  }
}
