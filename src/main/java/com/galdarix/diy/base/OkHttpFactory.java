package com.galdarix.diy.base;

import android.content.Context;

import com.galdarix.diy.util.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpFactory implements Factory<HttpClientFactory> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public OkHttpFactory(ApplicationModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public HttpClientFactory get() {
    return Preconditions.checkNotNull(
        module.provideHttpClientFactory(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpClientFactory> createFactory(ApplicationModule module, Provider<Context> contextProvider) {
    return new OkHttpFactory(module, contextProvider);
  }
}
