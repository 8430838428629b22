/*
 * Supplies the shared Gson by calling the module's provideGson on each get, which builds a fresh
 * Gson with the two list deserializers; the component wraps this factory in DoubleCheck so only
 * one Gson is ever built.
 */
package com.galdarix.diy.mall.data;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final DataModule module;

  public GsonFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  public Gson provideGson() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(DataModule module) {
    return new GsonFactory(module);
  }

  /** Proxies {@link DataModule#provideGson()}. */
  public static Gson proxyProvideGson(DataModule instance) {
    return instance.provideGson();
  }
}
